/*
 * Closes this activity at once and passes it to UnifiedPay.sendTag when the
 * MainApplication.MINI_PROGRAM_TAG flag is set; otherwise it just stays open.
 */
package com.ixroza.xd1162.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;

public class WXEntryActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (MainApplication.MINI_PROGRAM_TAG) {
			finish();
			UnifiedPay.sendTag(this);
		}
	}
}
