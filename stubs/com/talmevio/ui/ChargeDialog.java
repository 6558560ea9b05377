package com.talmevio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the charge library's billing dialog: an Activity that shows the good's name and
 * price (extras "goodname", "price" in cents) with a pay button (android.R.id.button1) and a cancel
 * button (android.R.id.button2), handing the choice to the ChargePay set before it starts.
 */
public class ChargeDialog extends Activity {
	public interface ChargePay {
		void pay();
		void cancel();
	}

	private static ChargePay sChargePay;

	public static void setChargePay(ChargePay chargePay) {
		sChargePay = chargePay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int price = getIntent().getIntExtra("price", 0);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setId(android.R.id.message);
		text.setText(getIntent().getStringExtra("goodname") + " " + (price / 100) + "." + String.format("%02d", price % 100));
		layout.addView(text);
		final ChargePay chargePay = sChargePay;
		Button pay = new Button(this);
		pay.setId(android.R.id.button1);
		pay.setText("Pay");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				chargePay.pay();
			}
		});
		layout.addView(pay);
		Button cancel = new Button(this);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				chargePay.cancel();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}
}
