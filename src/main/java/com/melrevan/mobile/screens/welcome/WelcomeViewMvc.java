package com.melrevan.mobile.screens.welcome;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

/**
 * The welcome screen view: it shows the welcome content, one row per feature, and reports when the
 * user continues.
 */
public interface WelcomeViewMvc
    extends
        ProgressViewMvc,
        ObservableViewMvc<WelcomeViewMvc.Listener>
{
    void bindContent(List<ContentItem> contentItems);

    interface Listener {
        void onContinueClicked();
    }
}
