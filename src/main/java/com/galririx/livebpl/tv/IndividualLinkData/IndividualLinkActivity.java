package com.galririx.livebpl.tv.IndividualLinkData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galririx.livebpl.tv.Fragments.IndividualFragment;
import com.galririx.livebpl.tv.R;

/**
 * Hosts IndividualFragment, which shows the links of one category. The intent's extras become its
 * arguments.
 */
public class IndividualLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            IndividualFragment fragment = new IndividualFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, fragment)
                    .commit();
        }
    }
}
