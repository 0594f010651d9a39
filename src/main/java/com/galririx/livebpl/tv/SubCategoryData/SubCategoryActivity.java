/*
 * Takes the subcategory list passed in the intent and gives each entry a grid colour from the
 * colour array in turn. It then shows the list in a grid through GridAdapterSubCat.
 */
package com.galririx.livebpl.tv.SubCategoryData;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.galririx.livebpl.tv.Adapters.GridAdapterSubCat;
import com.galririx.livebpl.tv.R;

import java.util.List;

/**
 * Shows the subcategories passed under "value" in a grid.
 */
public class SubCategoryActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        setTitle("Sub Category");
        // The caller must put a List<Subcategory> under "value"; the cast is unchecked.
        List<Subcategory> subcategories = (List<Subcategory>) getIntent().getSerializableExtra("value");

        // Colours cycle through the array, as in the other grids.
        String colors[] = getResources().getStringArray(R.array.colors_grid_list);
        int color = 0;
        for (int i = 0; i < subcategories.size(); i++) {
            // Wraps the index before reading, so with three colours items 0 to 4 get colours 0, 1,
            // 2, 0, 1.
            if (color == colors.length) {
                color = 0;
            }
            subcategories.get(i).gridColor = colors[color];
            color++;
        }

        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(new GridAdapterSubCat(this, R.layout.grid_child, subcategories));
    }
}
