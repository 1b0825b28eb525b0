/*
 * Shows the title and full description of the class whose ID arrives in the "class.index" extra,
 * looked up with ServiceProvider.getClass. ClassActivity opens this screen from its description
 * row. Without extras, the two text views keep their layout defaults.
 */
package com.talroza.psworld.classes;

import android.os.Bundle;
import android.widget.TextView;

import com.talroza.psworld.BaseActivity;
import com.talroza.psworld.R;
import com.talroza.psworld.data.PSWorldClass;
import com.talroza.psworld.service.ServiceProvider;

public class ClassDescriptionActivity extends BaseActivity {

	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.class_description);
    	
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String class_idx = extras.getString("class.index");
        	PSWorldClass psworld_class = ServiceProvider.getClass(class_idx); 	
        	
            TextView name = (TextView)findViewById(R.id.class_name_text);
            TextView desc = (TextView)findViewById(R.id.class_description_text);
            name.setText(psworld_class.getTitle());
            desc.setText(psworld_class.getDescription());
            
        }
	}

}
