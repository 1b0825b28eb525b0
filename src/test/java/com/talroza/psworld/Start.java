package com.talroza.psworld;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: `mvn -B test -Dtest=Start` starts the stub servers, launches the home screen as the
 * launcher does, lets its download finish and prints what it shows. Not part of the test suite.
 */
public class Start extends AppTest {

	/** Leaves the download to the home screen, as a real start does. */
	@Override
	public void loadData() {
	}

	@Test
	public void start() throws Exception {
		PSWorldActivity home = startHome();
		StringBuilder screen = new StringBuilder("\n=== Home screen ===\n");
		print(home.findViewById(android.R.id.content), screen, "");
		System.out.println(screen);
	}

	private static void print(View view, StringBuilder out, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(indent).append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), out, view.getClass().getSimpleName().endsWith("CountDownView") ? indent + "  " : indent);
			}
		}
	}
}
