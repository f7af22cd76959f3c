/*
 * Builds the benefit denial help layout, mounts a plain toolbar view inside its toolbar, and shows
 * the first content item as HTML. A click on the close button is forwarded to each registered
 * listener, and the activity shown here finishes in response. Toolbar logo clicks are received but
 * ignored.
 */
package com.melrevan.mobile.screens.help.claims.benefitdenial;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;

import com.melrevan.mobile.R;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.ViewMvcFactory;
import com.melrevan.mobile.screens.common.toolbar.ToolbarPlainViewMvc;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;

import java.util.List;

public class BenefitDenialHelpViewMvcImpl extends BaseObservableViewMvc<BenefitDenialHelpViewMvc.Listener>  implements BenefitDenialHelpViewMvc, ToolbarPlainViewMvc.Listener {

    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;

    private TextView htmlTextViewContent;
    private Button closeButton;

    public BenefitDenialHelpViewMvcImpl(LayoutInflater layoutInflater,
                                        ViewGroup parent,
                                        ViewMvcFactory viewMvcFactory) {
        // The two-argument inflate attaches the layout to parent when parent is non-null and then
        // returns parent. The activity passes null, so the inflated layout itself becomes the
        // root.
        setRootView(layoutInflater.inflate(R.layout.layout_help_benefit_denial, parent));
        toolbar = findViewById(R.id.app_toolbar);
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        // Registration is needed to receive toolbar callbacks; the only one, onToolbarLogoClicked,
        // is left empty.
        toolbarViewMvc.registerListener(this);
        toolbar.addView(toolbarViewMvc.getRootView());

        htmlTextViewContent = findViewById(R.id.benefit_denial_content);

        closeButton = findViewById(R.id.benefit_denial_close_button);
        closeButton.setOnClickListener((view) -> notifyBenefitDenialHelpViewFinished());

    }

    @Override
    public void bindContent(List<ContentItem> contentItems) {
        // Only item 0 is rendered, and later items are dropped. An empty list shows the no-content
        // string instead. Legacy HTML mode puts blank lines between block elements.
        if (contentItems.size() > 0) {
            htmlTextViewContent.setText(HtmlCompat.fromHtml(contentItems.get(0).getItemContent(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            htmlTextViewContent.setText(getResources().getString(R.string.system_no_content_item_error_message));
        }
    }

    @Override
    public void onToolbarLogoClicked() {
    }

    private void notifyBenefitDenialHelpViewFinished() {
        // The close event goes to every listener registered at the moment of the click.
        for (BenefitDenialHelpViewMvc.Listener listener : getListeners()) {
            listener.onBenefitDenialHelpViewFinished();
        }
    }
}
