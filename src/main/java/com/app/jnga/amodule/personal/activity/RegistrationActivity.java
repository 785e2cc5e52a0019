/*
 * Shows four tappable entries, each of which opens another screen. onCreate inflates the layout
 * and sets the toolbar title before calling findView, because findView looks the entries up in
 * that layout and attaches a click listener to each one.
 */
package com.app.jnga.amodule.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.app.jnga.R;
import com.app.jnga.amodule.base.BaseSecondLevelActivity;
import com.pelvolin.frame.utils.ActivityUtil;
import com.zcolin.gui.ZKeyValueView;

public class RegistrationActivity extends BaseSecondLevelActivity {

	/**
	 * The four entry views are bound once in findView and are used only for registering their
	 * click listeners.
	 */
	private ZKeyValueView zkyBusiness;
	private ZKeyValueView zkyAppointment;
	private ZKeyValueView zkyConsultation;
	private ZKeyValueView zkyAppointments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		setToolbarTitle("户政业务");
		findView();
	}

	public void findView() {
		zkyBusiness = getView(R.id.zky_business);
		zkyAppointment = getView(R.id.zky_appointment);
		zkyConsultation = getView(R.id.zky_consultation);
		zkyAppointments = getView(R.id.zky_appointments);

		// 我的业务
		zkyBusiness.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each listener starts its target through ActivityUtil with mActivity as the
				// context and passes no extras, so every target screen starts without arguments.
				ActivityUtil.startActivity(mActivity,
						MyBusinessActivity.class);
			}
		});
		// 我的暂住
		zkyAppointment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Despite its field name, this entry opens MyTemporaryActivity.
				ActivityUtil.startActivity(mActivity,
						MyTemporaryActivity.class);
			}
		});
		// 我的咨询
		zkyConsultation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtil.startActivity(mActivity,
						ResidenceConsultationActivity.class);
			}
		});
		// 我的预约
		zkyAppointments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityUtil.startActivity(mActivity,
						MyAppointmentActivity.class);
			}
		});

	}

}
