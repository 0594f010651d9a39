package com.galririx.livebpl.tv.AllPlayListVideoData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galririx.livebpl.tv.Fragments.AllPlayListFragment;
import com.galririx.livebpl.tv.R;

/**
 * Hosts AllPlayListFragment, which shows the videos of one playlist. The intent's extras become
 * its arguments.
 */
public class AllPlayListVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            AllPlayListFragment fragment = new AllPlayListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, fragment)
                    .commit();
        }
    }
}
