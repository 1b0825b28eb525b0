package com.talroza.psworld;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.github.droidfu.activities.BetterDefaultActivity;

public class BaseActivity extends BetterDefaultActivity {
	
	protected OnClickListener getOnClickListener(final Class t) {
		OnClickListener oc = null;
		if (t == null) {
			oc = new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Toast.makeText(BaseActivity.this, "This button is not supported yet.", Toast.LENGTH_SHORT).show();
				}
			};
		} else {
			oc = new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent nextActivityIntent = new Intent(BaseActivity.this, t);
					startActivity(nextActivityIntent);
				}
			};
		}
		return oc;
	}
	
}
