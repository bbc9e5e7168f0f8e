/*
 * Displays a single message taken from the "text" argument, falling back to the liveness_Exceed
 * string when that key is absent.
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

import com.calvovik.sdk.R;

public class ExceedFragment extends Fragment {

	public String text = "";
	public TextView textView;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.fragment_rt_verify_exceed, container, false);

		textView = view.findViewById(R.id.text);

		bindText();

		return view;
	}

	private void bindText(){
		// Without arguments the text field stays empty and the TextView keeps whatever the layout
		// sets.
		if (getArguments() != null) {
			text = getArguments().getString("text", getString(R.string.liveness_Exceed));
			textView.setText(text);
		}
	}
}
