package app.ui.callbacks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivania.callbreak.ReportUser;

/**
 * Listens to radio button selection changes within ReportUser.
 * Updates internal reason state and toggles visibility of the custom reason input layout.
 */
public class ReportUserRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportUser user;

    public ReportUserRadioListener(ReportUser user) {
        this.user = user;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id must belong to a RadioButton inside ReportUser that has a tag, or this
        // throws.
        RadioButton radioButton = user.findViewById(checkedId);
        user.reportContext = radioButton.getTag().toString();

        // The custom reason input stays INVISIBLE rather than GONE, so the layout keeps its space.
        if (radioButton == user.otherRadio) {
            user.otherText.setVisibility(View.VISIBLE);
        } else {
            user.otherText.setVisibility(View.INVISIBLE);
        }
    }
}
