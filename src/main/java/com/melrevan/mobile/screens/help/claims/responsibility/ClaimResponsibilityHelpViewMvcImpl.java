/*
 * Inflates the claim responsibility help layout, adds a plain toolbar view to the layout's
 * toolbar, and renders the first content item's HTML into a text view. A close button click is
 * relayed to every registered listener, and the activity shown here finishes when told. The
 * toolbar logo callback is implemented but does nothing.
 */
package com.melrevan.mobile.screens.help.claims.responsibility;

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

public class ClaimResponsibilityHelpViewMvcImpl extends BaseObservableViewMvc<ClaimResponsibilityHelpViewMvc.Listener>  implements ClaimResponsibilityHelpViewMvc, ToolbarPlainViewMvc.Listener {

    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;

    private TextView htmlTextViewContent;
    private Button closeButton;

    public ClaimResponsibilityHelpViewMvcImpl(LayoutInflater layoutInflater,
                                              ViewGroup parent,
                                              ViewMvcFactory viewMvcFactory) {
        // Without attachToRoot, inflate attaches to parent and returns parent if parent is
        // non-null. The activity passes null, so the root view is the inflated layout itself.
        setRootView(layoutInflater.inflate(R.layout.layout_help_claim_responsibility, parent));
        toolbar = findViewById(R.id.app_toolbar);
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        // Registered so the toolbar can call back; its only callback here, onToolbarLogoClicked,
        // takes no action.
        toolbarViewMvc.registerListener(this);
        toolbar.addView(toolbarViewMvc.getRootView());

        htmlTextViewContent = findViewById(R.id.claim_responsibility_content);

        closeButton = findViewById(R.id.claim_responsibility_close_button);
        closeButton.setOnClickListener((view) -> notifyClaimResponsibilityHelpViewFinished());
    }

    @Override
    public void bindContent(List<ContentItem> contentItems) {
        // Only the first item's content is shown, and any extra items are ignored. An empty list
        // shows the no-content string, so the text is always replaced on bind.
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines.
        if (contentItems.size() > 0) {
            htmlTextViewContent.setText(HtmlCompat.fromHtml(contentItems.get(0).getItemContent(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            htmlTextViewContent.setText(getResources().getString(R.string.system_no_content_item_error_message));
        }
    }

    @Override
    public void onToolbarLogoClicked() {
    }

    private void notifyClaimResponsibilityHelpViewFinished() {
        // All listeners registered when the button is clicked receive the close event.
        for (ClaimResponsibilityHelpViewMvc.Listener listener : getListeners()) {
            listener.onClaimResponsibilityHelpViewFinished();
        }
    }

}
