package com.dranerex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;
import com.dranerex.shaigongzi.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, against the stub server: prints what each screen shows and
 * saves its screenshot under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

	@Test
	public void start() throws Exception {
		Stub.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(1000);
		Stub.waitFor(() -> true);
		show("main-tab1", main);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			show("main-dialog", dialog.getWindow().getDecorView());
		}
		main.getTabHost().setCurrentTab(1);
		show("main-tab2", main);
		main.getTabHost().setCurrentTab(2);
		show("main-tab3", main);

		main.getCurrentActivity().findViewById(R.id.tv_message_center).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity messages = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		Thread.sleep(1000);
		Stub.waitFor(() -> true);
		show("message-center", messages);
	}

	static void show(String name, Activity activity) throws IOException {
		show(name, activity.getWindow().getDecorView());
	}

	/** Prints the texts that the view shows, and the last toast, and saves the screenshot. */
	static void show(String name, View view) throws IOException {
		System.out.println("== " + name + " ==");
		print(view);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth() > 0 ? view.getWidth() : 720,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight() > 0
				? view.getHeight() : 400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		new java.io.File("target/screens").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
