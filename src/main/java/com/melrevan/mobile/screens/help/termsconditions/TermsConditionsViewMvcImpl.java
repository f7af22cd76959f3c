/*
 * Inflates the terms and conditions layout, adds a plain toolbar view inside the app toolbar, and
 * turns close button taps into callbacks for every registered listener. bindContent renders the
 * first content item as HTML in a text view, or a stock error string when no item exists.
 */
package com.melrevan.mobile.screens.help.termsconditions;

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

public class TermsConditionsViewMvcImpl
        extends BaseObservableViewMvc<TermsConditionsViewMvc.Listener>
        implements TermsConditionsViewMvc,
        ToolbarPlainViewMvc.Listener {

    private Toolbar toolbar;
    private ToolbarPlainViewMvc toolbarViewMvc;

    private TextView htmlTextViewContent;
    private Button closeButton;

    public TermsConditionsViewMvcImpl(LayoutInflater inflater,
                                       ViewGroup parent,
                                       ViewMvcFactory viewMvcFactory) {
        // With the two-argument inflate, a non-null parent causes the layout to attach to it and
        // the parent becomes the root view. With null, the inflated layout is the root.
        setRootView(inflater.inflate(R.layout.layout_account_terms_conditions, parent));
        toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        toolbarViewMvc = viewMvcFactory.getToolbarPlainViewMvc(toolbar);
        toolbarViewMvc.registerListener(this);
        // The toolbar view is built against the toolbar and then attached to it as a child, so the
        // toolbar lookup must come first.
        toolbar.addView(toolbarViewMvc.getRootView());

        htmlTextViewContent = (TextView) findViewById(R.id.terms_conditions_content);
        closeButton = (Button) findViewById(R.id.terms_conditions_close_button);
        closeButton.setOnClickListener(v -> notifyTermsConditionsFinished());
    }

    @Override
    public void onToolbarLogoClicked() {

    }

    @Override
    public void bindContent(List<ContentItem> contentItems) {
        // Only the first item's content is shown, and later items are dropped. Legacy mode puts
        // blank lines between block-level HTML elements.
        if(contentItems.size() > 0) {
            htmlTextViewContent.setText(HtmlCompat.fromHtml(contentItems.get(0).getItemContent(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            htmlTextViewContent
                    .setText(getResources().getString(R.string.system_no_content_item_error_message));
        }
    }

    /**
     * Package-private rather than private, so other classes in this package can trigger the close
     * callback directly. Listeners that are not registered at that moment are not told.
     */
    void notifyTermsConditionsFinished() {
        for(TermsConditionsViewMvc.Listener listener : getListeners()) {
            listener.onTermsConditionsFinished();
        }
    }
}
