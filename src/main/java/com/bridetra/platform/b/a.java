/*
 * Runs a paid order in two steps. a() stores the product details, shows a waiting dialog and posts
 * an order request with this object as the network callback. A successful reply supplies the order
 * id and starts pay, which builds an RSA-signed order string and hands it, with handler l, to the
 * payment call. Handler l parses the payment result and shows a success or failure dialog whose
 * button finishes the activity and reports the outcome. Request errors lead to a session-invalid
 * dialog that relaunches the game, a failure dialog, or a retry dialog that reuses the fields
 * stored by a().
 */
package com.bridetra.platform.b;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.DkPlatformSettings;
import com.bridetra.platform.util.m;
import com.bridetra.platform.util.q;

import java.net.URLEncoder;

public class a implements com.bridetra.platform.i.g {
	private ProgressDialog progressDialog;
	private com.bridetra.platform.view.c waitingDialog;
	private Activity activity;
	private String productName;
	private String cpOrderId;
	private String productDesc;
	private String money;
	private String orderId = null; // 订单号
	private String extraData;

	// 全限定名：接口 g 的成员类型 a 在类体内遮蔽了本类的简单名
	private static com.bridetra.platform.b.a instance = null;

	/**
	 * Returns the stored instance when one is set, otherwise a new object, so state kept on one
	 * returned object is not seen through another.
	 */
	public static com.bridetra.platform.b.a a() {
		if (instance != null)
			return instance;
		else
			return new com.bridetra.platform.b.a();
	}

	private a() {

	}

	/**
	 * Entry point for a purchase; the fields kept here are reused when the no-network dialog's
	 * repay button calls this method again with the same values.
	 */
	public void a(Activity activity, String productName, String cpOrderId,
			String productDesc, String extraData, String money) {
		this.productName = productName;
		this.cpOrderId = cpOrderId;
		this.activity = activity;
		this.productDesc = productDesc;
		this.extraData = extraData;
		this.money = money;
		// The waiting dialog is built on the activity just stored, so activity must be assigned
		// first; it stays up until c() runs in either network callback.
		showWaitingDialog("请稍候...");
		String body = com.bridetra.platform.g.c.a().a(productName, productDesc, cpOrderId, "101",
				money, "", "", extraData);

		// Action 32 with this as listener routes the reply to a(int, response, int) on success or
		// to a(int, int, int, String) on error.
		com.bridetra.platform.i.h.b().a(
				"http://gamesdk.m.bridetra.com/gamesdk/gameOrder",
				32, body, this);
	}

	private void pay(Activity activity) {
		// Both checks must pass; otherwise pay returns without showing any message.
		if (!(new d(activity).a())) {
			return;
		}

		if (!hasPartnerInfo()) {
			return;
		}

		String info = "";
		try {

			info = getOrderInfo();

			// Only the order string is signed; sign_type is appended after the signature.
			String sign = a(b(), info);

			// The single-argument encode uses the platform default charset; the final string reads
			// partner="…"&…&notify_url="…"&sign="<encoded>"&sign_type="RSA".
			sign = URLEncoder.encode(sign);
			info = info + "&sign=" + "\"" + sign + "\"" + "&" + b();

			e alipay = new e();
			// Handler l receives the result; only when this call returns true is any old progress
			// dialog dismissed and a new "paying" one shown.
			boolean ret = alipay.a(info, l, 1,
					activity);

			if (ret) {
				d();
				progressDialog = c.a(activity, null,
						activity.getString(m.b(activity,
								"dk_payment_process_paying")), false, true);
			}
		} catch (Exception e) {
			// Any exception while building, signing or starting the payment ends up in this toast.
			Toast.makeText(
					activity,
					m.b(activity, "dk_alipay_remote_call_failed"),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Does nothing when no progress dialog exists; clearing the field lets the next pay create a
	 * fresh one, and dismiss errors are only printed.
	 */
	private void d() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean hasPartnerInfo() {
		return "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=" != null
				&& "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=".length() > 0
				&& "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=" != null
				&& "0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0=".length() > 0;
	}

	private com.bridetra.platform.d.a decoder = new com.bridetra.platform.d.a();

	/** 订单信息 */
	private String getOrderInfo() {
		// out_trade_no is the order id from the server reply, so pay must run after that reply has
		// set orderId; total_fee is the money string unchanged.
		StringBuffer sb = new StringBuffer();
		sb.append("partner=\"");
		sb.append(decoder.b("0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0="));
		sb.append("\"&seller=\"");
		sb.append(decoder.b("0KD+djE2/luRgG/nh8P0yb3qvxcsUO1x9flOSD4Mjq0="));
		sb.append("\"&");
		sb.append("out_trade_no=\"");
		sb.append(orderId);
		sb.append("\"&subject=\"");
		sb.append(q.d() + "购买");
		sb.append("\"&body=\"");
		sb.append(q.d() + "购买");
		sb.append("\"&total_fee=\"");
		sb.append(money);
		sb.append("\"&");
		sb.append("notify_url=\"");
		sb.append("http://dl.m.baidu.com/sdk/pay/alipay/sdk_notify_netgame.php");
		sb.append("\"");
		return sb.toString();
	}

	String a(String signType, String content) {
		return h.a(content, decoder
				.b("dVBcvao+pMU/RYNwRNvgm51cooZGY32VO4q2SS8pygSzXJuNoYJheEJCKWfv2Vs5aV9Njsm9YvTUJpcLscqOgM6CHj7W8YifkCpuRfN4vQ8lVnXNLZJ2XuiKOODzgjmUoKzpJyU/ZEVv3EVZj+0eoL3wj5pofevdfZzunJ0KtampiIx3l4ZE2Y7Su9Suqj7yK8hHcpT1YgI0Hg88RY01RFTQ9fLGOeQDSTzLp7jVJlncB3f1y9QE+vrPIblo1VwM4dln8DFJIPpYFp4GcUHI7NwONV0YhmeU+Lras9v/6EYAu2kvZM70BXpXR2U1Y9tOoFYAXrXCD730pGvdLOlbBT88DkG/gcaN8eDs7kPqKGQW0iw/G/O+EhKAsmDBh+Ei7Wz6T6d+/FQj+SVFaRSk6WnrqaXE6YI+NOXzxrMuV3Y045gvOlJakF7IYuesa5SwBsLutYFCPbX/s6+xRa8uLJm3nbb3dvDZveZJunafd0+3VhmzZQgWNphpbXtMD+t8guWvOqvi7o7EsB/0IyNq3LSeZ6oCQFTC4/Nl/+QTlDBF7w+VnJFYXK84ZUbhQaccy+8kPNIgj+qS1UY0u+VN3+trTaKvibjvxpJIrWLH7+947dslEL8fDfuYERGnznUxOCs2t2ZU85XzxjHNhE7qqm7mRlNGEiRexDjurZhemL4oEWFww1bS2bTQWYAwW25M1VbZ+HDOShPHP8hOWYPl6ROnFl7NmsgDQutvvxlPSiB8TyqrxrmFDkvd9yF7Se2ldK1OzvL5nO9Z+T9Vira3L1OWcB/AYoHnO0DNk1cNeK0Rwv6Nl5BlYPsk+JZ+IVROv9Lp5b9YG/mg6YTfexwn3hcOQ6s5fFlzBYQQ4pUpsuqRwZRnTVfoNDe53EZuo7innH0w8N8W4W6v299vf36FS+IkieMrJ9FmQOUYPguDoBEXZf2ZtZSw+qRGis1ePF8SI8V9bH1NO2t1sZXlPfHjPLGP1x3f+1OnwV67zcx0cUS+2U7wfNoxgZ0lZDfFa850vECYhLkTEEbVhiEJ9879wUf0Cx2UZUVhiMIOfjCeLULDbUipEeT8x+vKkY9XH3bvOsYfVjbmaLC9rJidggqHZMM7VSK9zH2LglhYLwwbC/C96r8XLFDtcfX5Tkg+DI6t"));
	}

	String b() {
		return "sign_type=\"RSA\"";
	}

	private void showWaitingDialog(String text) {
		waitingDialog = new com.bridetra.platform.view.c(
				activity);
		waitingDialog.setCancelable(false);
		waitingDialog.a(text);
	}

	/**
	 * Checks isShowing so that a callback arriving after the dialog has closed does nothing.
	 */
	protected void c() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}

	/**
	 * Only message 1 is handled, with the result string in obj; the progress dialog is dismissed
	 * before parsing.
	 */
	private Handler l = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					int retIndex = 0;
					d();
					try {
						retIndex = strRet
								.indexOf("resultStatus=");
						boolean bRet = true;
						// The status sits between "resultStatus={" and "};memo=". For
						// "resultStatus={9000};memo=…" the start is indexOf("resultStatus=") plus
						// 14, giving "9000". A missing marker throws, the exception is caught, and
						// no dialog appears.
						String ret = strRet.substring(retIndex
								+ "resultStatus={".length(),
								strRet.indexOf("};memo="));
						g resultSet = new g(strRet);
						// If resultSet.a() returns 1 the payment counts as failed whatever the
						// status; otherwise only "9000" counts as success.
						if (resultSet.a() == 1)
							bRet = false;
						else {
							// 表示支付成功
							if (ret.equals("9000"))
								bRet = true;
							else
								bRet = false;
						}
						a(bRet);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void a(int action, com.bridetra.platform.j.d response,
			int returnValue) {
		c();
		int result_code = response.getErrorCode();
		// The cast expects a com.bridetra.platform.j.q reply; orderId is read for any error code,
		// but pay runs only on 0.
		orderId = ((com.bridetra.platform.j.q) response).a();
		if (result_code == 0) {
			pay(activity);
		}
	}

	@Override
	public void a(com.bridetra.platform.i.g.a action, int flag) {
	}

	@Override
	public void a(long sum, long progressUnit, int flag) {
	}

	@Override
	public void a(int action, int flag, int errorCode,
			String error) {
		c();
		// 1004 leads to the relaunch dialog and 504 to the plain failure dialog; both return
		// before the network check below.
		if (errorCode == 1004) {
			showSessionInvalidDialog();
			return;
		}

		if (errorCode == 504) {
			a(false);
			return;
		}

		String title = activity.getString(m.b(activity,
				"dk_tip_payment_fail"));
		// With no network, the dialog offers repay, which restarts the whole order request, and a
		// button that opens Wi-Fi settings while the dialog stays open.
		if (!com.bridetra.platform.i.c.a()) {
			// 无网络
			String msg = activity.getString(m.b(activity,
					"dk_tip_payment_network_error"));
			final Dialog dialog = b(title, msg);
			LinearLayout layoutTitle = (LinearLayout) dialog
					.findViewById(m.e(activity,
							"dk_layout_dialog_tip_title"));
			layoutTitle.setVisibility(View.VISIBLE);
			Button btnBack = (Button) dialog.findViewById(m.e(
					activity, "dk_btn_dialog_back"));
			Button btnRetry = (Button) dialog.findViewById(m.e(
					activity, "dk_btn_dialog_cancel"));
			btnBack.setText(activity.getString(m.b(activity,
					"dk_btn_string_repay")));
			btnRetry.setText(activity.getString(m.b(activity,
					"dk_btn_string_check_network")));
			btnRetry.setBackgroundResource(m.c(
					activity, "dk_payment_btn_retry_selector"));
			btnRetry.setTextColor(m.f(activity,
					"dk_color_333333"));
			btnRetry.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					a(activity, productName, cpOrderId, productDesc,
							extraData, money);
				}
			});
			btnRetry.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							Settings.ACTION_WIFI_SETTINGS);
					activity.startActivity(intent);
				}
			});
			dialog.show();
		} else {
			// 其他错误
			String msg = activity.getString(m.b(activity,
					"dk_tip_payment_other_error"));
			// For other errors, the dialog cannot be cancelled and its only button finishes the
			// activity.
			final Dialog dialog = b(title, msg);
			dialog.setCancelable(false);
			LinearLayout layoutTitle = (LinearLayout) dialog
					.findViewById(m.e(activity,
							"dk_layout_dialog_tip_title"));
			layoutTitle.setVisibility(View.VISIBLE);
			final Button btnBack = (Button) dialog.findViewById(m
					.e(activity, "dk_btn_dialog_back"));
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					activity.finish();
				}
			});
			dialog.show();
		}

	}

	private void a(boolean isSuccess) {
		// getScreenOrientation returns only portrait or landscape, so one of the two branches
		// always sets the content view.
		Dialog dialog = new Dialog(activity, m.d(activity,
				"payment_dialog_style"));
		dialog.setCancelable(false);
		if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
			dialog.setContentView(m.a(activity,
					"dk_payment_layout_dialog"));
		} else if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE) {
			dialog.setContentView(m.a(activity,
					"dk_payment_layout_dialog_landscape"));
		}
		TextView tvTitle = (TextView) dialog.findViewById(m.e(
				activity, "dk_tv_dialog_tip_info"));
		String info = "";
		if (!isSuccess) {
			info = activity.getResources().getString(
					m.b(activity, "dk_alipay_recharge_failure"));
		} else {
			// Success text is left-aligned; failure text keeps the layout's own gravity.
			tvTitle.setGravity(Gravity.LEFT);
			info = activity.getResources().getString(
					m.b(activity, "dk_alipay_recharge_success"));
		}
		tvTitle.setText(info);
		if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
			Display d = activity.getWindowManager()
					.getDefaultDisplay();
			int w = d.getWidth();
			// In portrait the text takes 80% of the display width, so a 720 px display gives 576.
			tvTitle.setWidth((int) (w * 0.8));
		}

		Button btnOK = (Button) dialog.findViewById(m.e(activity,
				"dk_btn_dialog_back"));
		btnOK.setText("返回游戏");
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
				// The result is reported only after the dialog is dismissed and the activity
				// finished.
				com.bridetra.platform.DkProCallbackListener.onPlatformBackground(
						isSuccess, q.b());
			}
		});
		dialog.show();
	}

	private int getScreenOrientation() {
		// Any orientation setting other than landscape is treated as portrait.
		if (DkPlatform.getInstance().getGameSettings().getmOrient() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE) {
			return DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			return DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT;
		}
	}

	private void relaunchGame() {
		Intent intent = activity
				.getPackageManager()
				.getLaunchIntentForPackage(
						DkPlatform.getInstance()
								.getApplicationContext()
								.getPackageName());
		// With CLEAR_TOP, if the launch activity is already in the task, the activities above it
		// are closed instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	private void showSessionInvalidDialog() {
		String msg = activity.getResources().getString(
				m.b(activity, "dk_pay_session_invalid"));
		// No title is shown, and since the dialog cannot be cancelled, its button, which
		// relaunches the game, is the only way out.
		final Dialog dialog = b(null, msg);
		dialog.setCancelable(false);
		Button btnOK = (Button) dialog.findViewById(m.e(activity,
				"dk_btn_dialog_back"));
		btnOK.setText("确定");
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				relaunchGame();
			}
		});
		dialog.show();
	}

	/**
	 * Shared by the failure and session dialogs; callers adjust the buttons and call show
	 * themselves.
	 */
	protected Dialog b(String title, String msg) {
		Dialog dialog = new Dialog(activity, m.d(activity,
				"payment_dialog_style"));
		if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
			dialog.setContentView(m.a(activity,
					"dk_payment_layout_dialog"));
		} else if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE) {
			dialog.setContentView(m.a(activity,
					"dk_payment_layout_dialog_landscape"));
		}
		TextView tvTitle = (TextView) dialog.findViewById(m.e(
				activity, "dk_tv_dialog_tip_title"));
		TextView tvTip = (TextView) dialog.findViewById(m.e(
				activity, "dk_tv_dialog_tip_info"));
		tvTitle.setText(title);
		tvTip.setText(msg);
		if (getScreenOrientation() == DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT) {
			Display d = activity.getWindowManager()
					.getDefaultDisplay();
			int w = d.getWidth();
			tvTip.setWidth((int) (w * 0.8));
		}
		return dialog;
	}
}
