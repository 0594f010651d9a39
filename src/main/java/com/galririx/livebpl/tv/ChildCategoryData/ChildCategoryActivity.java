package com.galririx.livebpl.tv.ChildCategoryData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galririx.livebpl.tv.Fragments.ChildCategoryFragment;
import com.galririx.livebpl.tv.R;

/**
 * Hosts ChildCategoryFragment, which shows the child categories. The intent's extras become its
 * arguments.
 */
public class ChildCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            ChildCategoryFragment fragment = new ChildCategoryFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container, fragment)
                    .commit();
        }
    }
}
