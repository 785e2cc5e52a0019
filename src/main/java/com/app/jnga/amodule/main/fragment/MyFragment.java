/*
 * Builds the personal-centre screen: a set of rows and a login/logout button, all handled by
 * onClick. The saved token is read from SPUtil in lazyLoad and again in onResume. It decides the
 * button label and whether a row opens its page or LoginActivity with a "start" value naming that
 * row. Logout posts identity fields through Encryption.builderFormData and clears stored
 * credentials on success. The version row fetches the server version and offers a download when it
 * differs from the installed version code. It then checks the downloaded package's signature
 * through MainActivity before launching the package installer.
 */
package com.app.jnga.amodule.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.util.ShareSocial;

import com.app.jnga.R;
import com.app.jnga.amodule.business.activity.TextBusinessActivity;
import com.app.jnga.amodule.login.activity.LoginActivity;
import com.app.jnga.amodule.main.activity.MainActivity;
import com.app.jnga.amodule.main.activity.SuggestActivity;
import com.app.jnga.amodule.personal.activity.AppointmentActivity;
import com.app.jnga.amodule.personal.activity.ConsultationActivity;
import com.app.jnga.amodule.personal.activity.NoticeListActivity;
import com.app.jnga.amodule.personal.activity.RegistrationActivity;
import com.app.jnga.amodule.personal.activity.UpdatePasswordActivity;
import com.app.jnga.amodule.personal.activity.UpdatePhoneActivity;
import com.app.jnga.http.entity.OutLogin;
import com.app.jnga.http.entity.Version;
import com.app.jnga.utils.Encryption;
import com.app.jnga.utils.ZAllHttp;
import com.app.jnga.utils.ZUtil;
import com.app.jnga.utils.ZVersionUtil;
import com.app.jnga.views.CustomPopDialog;
import com.pelvolin.frame.app.BaseFrameLazyLoadFrag;
import com.pelvolin.frame.app.FramePathConst;
import com.pelvolin.frame.http.ZHttp;
import com.pelvolin.frame.http.response.ZFileResponse;
import com.pelvolin.frame.http.response.ZResponse;
import com.pelvolin.frame.utils.ActivityUtil;
import com.pelvolin.frame.utils.FileUtil;
import com.pelvolin.frame.utils.SPUtil;
import com.pelvolin.frame.utils.ToastUtil;
import com.zcolin.gui.ZConfirm;
import com.zcolin.gui.ZDialog;
import com.zcolin.gui.ZKeyValueView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MyFragment extends BaseFrameLazyLoadFrag implements View.OnClickListener {
	private ZKeyValueView       zkyBusiness;
	private ZKeyValueView       zkyNotice;
	private ZKeyValueView       zkyPhone;
	private ZKeyValueView       zkyMy;
	private ZKeyValueView       zkyPassword;
	private ZKeyValueView       zkyConsultation;
	private ZKeyValueView       zkyAppointment;
	private ZKeyValueView       zkyComm;
	private ZKeyValueView       zkyAll;
	private ZKeyValueView       zkyShare;
	private CustomPopDialog.Builder popDialog;
	private Bitmap          bitmap = null;
	private Button          btnLogin;
	private ZKeyValueView       zkyZd;
	/**
	 * Cached login token; empty means logged out. It is refreshed in lazyLoad, onResume and after
	 * logout, and most rows in onClick read it.
	 */
	private String              token;
	private CustomPopDialog dialog = null;

	public static MyFragment newInstance() {
		Bundle args = new Bundle();

		MyFragment fragment = new MyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getRootViewLayId() {
		return R.layout.fragment_my;
	}

	@Override
	protected void lazyLoad() {
		popDialog = new CustomPopDialog.Builder(mActivity);

		zkyBusiness = getView(R.id.zky_business);
		zkyAppointment = getView(R.id.zky_appointment);
		zkyConsultation = getView(R.id.zky_consultation);
		zkyPhone = getView(R.id.zky_phone);
		zkyPassword = getView(R.id.zky_password);
		zkyMy = getView(R.id.zky_my);
		zkyNotice = getView(R.id.zky_notice);
		btnLogin = getView(R.id.btn_log);
		zkyAll = getView(R.id.zky_all);
		zkyShare = getView(R.id.zky_share);
		zkyComm = getView(R.id.zky_comm);

		zkyBusiness.setOnClickListener(this);
		zkyAppointment.setOnClickListener(this);
		zkyConsultation.setOnClickListener(this);
		zkyPhone.setOnClickListener(this);
		zkyPassword.setOnClickListener(this);
		zkyMy.setOnClickListener(this);
		zkyNotice.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		zkyAll.setOnClickListener(this);
		zkyShare.setOnClickListener(this);
		zkyComm.setOnClickListener(this);
		token = SPUtil.getString("token", "token", "");
		if ("".equals(token)) {
			btnLogin.setText("点击登录");
		} else {
			btnLogin.setText("退出登录");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on each resume because a login finished in LoginActivity stores the token while
		// this fragment is paused; btnLogin is null until lazyLoad has run.
		token = SPUtil.getString("token", "token", "");
		if (btnLogin != null) {
			if ("".equals(token)) {
				btnLogin.setText("点击登录");
			} else {
				btnLogin.setText("退出登录");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zky_business:
				// Each protected row sends its own "start" value to LoginActivity: 1 here, 2
				// appointment, 3 consultation, 12 registration, 4 phone, 5 password, 22 comments
				// and 15 for the button.
				if ("".equals(token)) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "1");
				} else {
					ActivityUtil.startActivity(mActivity, TextBusinessActivity.class);
				}
				break;
			case R.id.zky_appointment:
				if ("".equals(token)) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "2");
				} else {
					ActivityUtil.startActivity(mActivity, AppointmentActivity.class);
				}
				break;
			case R.id.zky_consultation:
				if ("".equals(token)) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "3");
				} else {
					ActivityUtil.startActivity(mActivity, ConsultationActivity.class);
				}
				break;
			case R.id.zky_all:
				// Reads storage directly instead of the cached token, so this row does not depend
				// on when the field was last refreshed.
				String savedToken = SPUtil.getString("token", "token", "");
				if (!"".equals(savedToken)) {
					ActivityUtil.startActivity(mActivity, RegistrationActivity.class);
				} else {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "12");
				}
				break;
			case R.id.zky_notice:
				// The notice list opens without any login check.
				ActivityUtil.startActivity(mActivity, NoticeListActivity.class);
				break;
			case R.id.zky_phone:
				if ("".equals(token)) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "4");
				} else {
					ActivityUtil.startActivity(mActivity, UpdatePhoneActivity.class);
				}
				break;
			case R.id.zky_password:
				if ("".equals(token)) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "5");
				} else {
					ActivityUtil.startActivity(mActivity, UpdatePasswordActivity.class);
				}
				break;
			case R.id.zky_share:
				// Copies the bundled asset into the image cache path before sharing; the share
				// call itself is given a remote image address, not this file.
				String fileName = FramePathConst.getInstance().getPathImgCache() + "share_ic.png";
				FileUtil.copyFileFromAssets(mActivity, "ic_jnga_qcode.png", fileName);
				ShareSocial.instance().setTitle("济宁公安便民服务APP已上线，欢迎下载").setImgUrl("http://203.0.113.10:8081/jnga/appQR/jngnqr.png").share(mActivity);
				break;
			case R.id.zky_my:
				requestData();
				break;
			case R.id.zky_comm:
				if ("".equals(token)) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "22");
				} else {
					ActivityUtil.startActivity(mActivity, SuggestActivity.class);
				}
				break;
			case R.id.btn_log:
				// Login state comes from the button label rather than the token. The logged-out
				// label, as set in lazyLoad, onResume and logout, opens LoginActivity; any other
				// label logs out.
				if ("点击登录".equals(btnLogin.getText().toString())) {
					ActivityUtil.startActivity(mActivity, LoginActivity.class, "start", "15");
				} else {
					logout();
				}
				break;
			default:
				break;
		}
	}

	/*
	退出登录，只需要获取该哟弄户的身份证号，当前设备唯一标识，以及登录成功之后的token 。
	 */
	private void logout() {
		HashMap<String, Object> map = new HashMap<>();
		// Form fields are the ID card number stored under code_id, the device id and the current
		// token; builderFormData receives them with the endpoint path.
		map.put("fcard", SPUtil.getString("code_id", "code_id", ""));
		map.put("uuid", ZUtil.getDeviceId(mActivity));
		map.put("token", SPUtil.getString("token", "token", ""));
		HashMap<String, String> maps = new Encryption().builderFormData(map, "account/logout");
		ZHttp.post("http://203.0.113.20/api/account/logout", maps, new ZResponse<OutLogin>(OutLogin.class, mActivity, "正在退出...") {
			@Override
			public void onSuccess(Response response, OutLogin resObj) {
				// Clears token, user_id and phone but keeps code_id; the token field is then
				// re-read so the cached value matches storage.
				SPUtil.remove("token", "token");
				SPUtil.remove("user_id", "user_id");
				SPUtil.remove("phone", "phone");
				btnLogin.setText("点击登录");
				ToastUtil.toastShort("已退出登录");
				token = SPUtil.getString("token", "token", "");
			}
		});
	}

	private void requestData() {
		ZAllHttp.setVersion(mActivity, new ZResponse<Version>(Version.class, mActivity, "正在加载...") {
			@Override
			public void onSuccess(Response response, final Version resObj) {
				// An empty or null server version is treated as no update available.
				if ("".equals(resObj.data.version) || resObj.data.version == null) {
					ToastUtil.toastShort("已是最新版本");
				} else {
					// Compares the installed version code as text with the server value. Any
					// difference prompts, higher or lower: installed 12 against server 13 prompts,
					// while 12 against 12 reports already latest.
					String code = "" + ZVersionUtil.getVersionCode(mActivity);
					if (!code.equals(resObj.data.version)) {
						new ZConfirm(mActivity).setTitle("系统更新").setMessage(resObj.data.description)
								.addSubmitListener(new ZDialog.ZDialogSubmitInterface() {
									@Override
									public boolean submit() {

										// The download is written to jnga.apk at the external
										// storage root, the same path the install URI is built
										// from below.
										ZHttp.downLoadFile(resObj.data.url, new ZFileResponse(
												Environment.getExternalStorageDirectory() + "/" + "jnga" + ".apk") {
											@Override
											public void onError(int code, Call call, Exception e) {
												ToastUtil.toastShort("下载失败");
											}

											@Override
											public void onSuccess(Response response, File file) {
												// Installs only if MainActivity reports that the
												// file's signature matches the installed app; the
												// cast requires this fragment to be hosted by
												// MainActivity.
												if (!((MainActivity) mActivity).matchesInstalledSignature(file)) {
													ToastUtil.toastShort("安装包校验失败");
													return;
												}
												Uri uri;
												// From API 24, file URIs cannot be passed to other
												// apps, so a content URI is taken from the
												// FileProvider with authority package name plus
												// ".fileProvider"; older versions use the plain file
												// URI.
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
													uri = FileProvider.getUriForFile(mActivity,
																					 mActivity.getPackageName()
																							 + ".fileProvider",
																					 new File(Environment.getExternalStorageDirectory()
																									  + "/" + "jnga"
																							  + ".apk"));
												} else {
													uri = Uri.fromFile(new File(
															Environment.getExternalStorageDirectory() + "/"
																	+ "jnga" + ".apk"));
												}
												Intent i = new Intent(Intent.ACTION_VIEW);
												i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												i.setAction(Intent.ACTION_VIEW);
												// The package-archive MIME type routes the view
												// intent to the system installer.
												i.setDataAndType(uri,
																 "application/vnd.android.package-archive");
												mActivity.startActivity(i);
											}
										});
										return true;
									}
								}).show();

					} else {
						ToastUtil.toastShort("已是最新版本");
					}
				}
			}
		});

	}
}
