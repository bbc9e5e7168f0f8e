/*
 * Shows the document-type picker and opens the matching photo upload screen for passport, identity
 * card, driving licence or residence permit. The view model comes from the activity's
 * ViewModelProvider, so it is the same instance the upload screens read, and clicks do nothing
 * until its url has been set. Eight guideline lines are rendered with their key phrase recolored
 * through LinkSpans, and the type heading takes the configured tip color when one is set.
 */
package app.docupload.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.LinkSpans;
import app.onboard.OnboardViewModel;

import com.calvovik.sdk.MediaUtils;
import com.calvovik.sdk.R;
import com.calvovik.sdk.OnboardingSdk;

public class ChooseTypeFragment extends Fragment implements View.OnClickListener {

	private OnboardViewModel viewModel;

	private void initViewModel(){
		// Scoping to the activity rather than the fragment shares upload state across every screen
		// in that activity; getActivity must be non-null, which holds while the view is being
		// created.
		viewModel = new ViewModelProvider(getActivity(),
				ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication()))
				.get(OnboardViewModel.class);
	}

	@Override
	public void onClick(View v) {
		// Without a launch url, taps on any type are ignored until the url is known.
		if(viewModel.getUrl()==null) {
			return;
		}
		Fragment fragment = null;
		if(v.getId() == R.id.layout_passport){
			fragment = new PassportFragment();
		}else if(v.getId() == R.id.layout_identity_card){
			fragment = new IdentityFragment();
		}else if(v.getId() == R.id.layout_drivers_licence){
			fragment = new DriverLicenseFragment();
		}else if(v.getId() == R.id.layout_residence_permit){
			fragment = new ResidencePermitFragment();
		}

		// An unknown view id leaves fragment null and nothing is pushed.
		if(fragment!=null) {
			MediaUtils.addFragment(getActivity(), fragment);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rt_choose_type, container, false);

		view.findViewById(R.id.layout_passport).setOnClickListener(this);
		view.findViewById(R.id.layout_identity_card).setOnClickListener(this);
		view.findViewById(R.id.layout_drivers_licence).setOnClickListener(this);
		view.findViewById(R.id.layout_residence_permit).setOnClickListener(this);

		// Each tip phrase is also used as the regex, so that phrase within its sentence is drawn
		// black; the null listener makes it non-interactive.
		int color = getResources().getColor(R.color.black);
		((TextView)view.findViewById(R.id.text_guidelines_1)).setText(
				LinkSpans.linkify(getString(R.string.good_lighting_tip), getString(R.string.good_lighting), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_2)).setText(
				LinkSpans.linkify(getString(R.string.avoid_reflections_tip), getString(R.string.avoid_reflections), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_3)).setText(
				LinkSpans.linkify(getString(R.string.focus_sharpness_tip), getString(R.string.focus_sharpness), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_4)).setText(
				LinkSpans.linkify(getString(R.string.correct_angle_tip), getString(R.string.correct_angle), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_5)).setText(
				LinkSpans.linkify(getString(R.string.appropriate_margins_tip), getString(R.string.appropriate_margins), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_6)).setText(
				LinkSpans.linkify(getString(R.string.high_contrast_tip), getString(R.string.high_contrast), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_7)).setText(
				LinkSpans.linkify(getString(R.string.no_obstructions_tip), getString(R.string.no_obstructions), color, null));
		((TextView)view.findViewById(R.id.text_guidelines_8)).setText(
				LinkSpans.linkify(getString(R.string.front_back_tip), getString(R.string.front_back), color, null));

		OnboardingSdk.SdkConfig sdkConfig = OnboardingSdk.getInstance().getConfig();
		if(sdkConfig!=null) {
			int tipBackgroundColor = sdkConfig.getTipBackgroundColor();
			// -1 marks an unset color, in which case the layout's own text color stays.
			if(tipBackgroundColor!=-1) {
				((TextView)view.findViewById(R.id.text_type)).setTextColor(tipBackgroundColor);
			}
		}

		// Created last, but before any click can arrive, since onClick reads viewModel.
		initViewModel();

		return view;
	}
}
