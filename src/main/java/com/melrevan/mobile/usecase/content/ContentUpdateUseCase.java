package com.melrevan.mobile.usecase.content;

import android.os.AsyncTask;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.dao.ContentItemDAO;
import com.melrevan.mobile.data.db.ContentDatabase;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.transform.content.ContentTransformer;
import com.melrevan.mobile.networking.endpoints.content.ContentEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.content.ContentCollection;
import com.melrevan.mobile.networking.schema.content.Item;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Retrieves the content's last change timestamp from the network. If the
 * timestamp is newer than the local timestamp (or there is none), the local
 * content data is wiped and refreshed from network data.
 * The listener is then updated once the refresh is complete.
 */
public class ContentUpdateUseCase extends BaseObservableUseCase<ContentUpdateUseCase.Listener>{

    /**
     * This interface is implemented by any component that wants to be notified
     * when new content has been downloaded from network and saved locally.
     */
    public interface Listener {
        void onContentUpdateComplete();
        void onContentUpdateError();
    }

    /**
     * Package-private so InsertContentItemsOnClear can insert the new items once the old ones are
     * deleted.
     */
    ContentItemDAO contentItemDAO;

    private ContentEndpoint endpoint;

    public ContentUpdateUseCase(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster, ContentDatabase database, ContentEndpoint endpoint) {
        super(backgroundThreadPoster, uiThreadPoster);
        contentItemDAO = database.contentItemDAO();
        this.endpoint = endpoint;
    }

    /**
     * lastUpdatedLocal is in milliseconds, because it is compared with Date.getTime(). A value of
     * 0 means there is no local content and forces a refresh.
     */
    public void checkForContentUpdates(long lastUpdatedLocal) {
        getBackgroundThreadPoster().post(() -> endpoint.getContentLastChangeDate("MEMBER").enqueue(new ContentUpdateCallback(this, lastUpdatedLocal)));
    }

    /**
     * Called by ContentUpdateCallback when the server content is newer or its date cannot be
     * parsed. Any error ends with notifyContentUpdateError, and local data is left untouched.
     */
    final void refreshContentData() {

        endpoint.getAllContent("MEMBER").enqueue(new Callback<ApiResponse<ContentCollection[]>>() {
            @Override
            public void onResponse(Call<ApiResponse<ContentCollection[]>> call, Response<ApiResponse<ContentCollection[]>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Timber.d("ContentEndpoint.refreshContentData() response received");
                        // Flatten the nested list of content into a single list of ContentItem
                        List<ContentItem> contentItems = new ArrayList<>(75);
                        // Each item is transformed with its own collection's context, so items
                        // from different collections stay distinguishable.
                        for (ContentCollection collection : response.body().getBody()) {
                            for (Item item : collection.getItems()) {
                                contentItems.add(ContentTransformer.generateFrom(collection.getContext(), item));
                            }
                        }
                        // An empty list still wipes all stored content.
                        ContentUpdateUseCase.this.refreshLocalContentDatabase(contentItems);
                    }
                    else {
                        Timber.e("Null body response from ContentEndpoint.refreshContentData() for MEMBER");
                        notifyContentUpdateError();
                    }
                }
                else {
                    Timber.e("Error response (code %s) from ContentEndpoint.getAllContent()", response.code());
                    notifyContentUpdateError();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ContentCollection[]>> call, Throwable t) {
                Timber.e(t);
                notifyContentUpdateError();
            }
        });
    }

    /**
     * Deletion must finish before insertion starts, or the delete could remove freshly inserted
     * items. The task is started from the UI poster because AsyncTask.execute is meant to be
     * called on the main thread.
     */
    private void refreshLocalContentDatabase(List<ContentItem> contentItems) {
        Timber.d("refreshLocalContentDatabase() called with %s ContentItem objects", contentItems.size());

        // Before we add the new ContentItems, we need to delete all the old ones
        // This then fires the listener which adds the new Content
        getUiThreadPoster().post(() ->
                new DeleteAllContentAsyncTask(contentItemDAO, new InsertContentItemsOnClear(this, contentItems)).execute());
    }

    /**
     * Reached only after new items are inserted, or when content is already up to date.
     */
    final void notifyContentUpdateSuccess() {
        getUiThreadPoster().post(() -> { for (Listener l : getListeners()) l.onContentUpdateComplete(); } );
    }

    final void notifyContentUpdateError() {
        getUiThreadPoster().post(() -> { for (Listener l : getListeners()) l.onContentUpdateError(); });
    }

    /**
     * Asynchronously deletes all the stored content (to make way for the
     * newly downloaded data) and then fires a listener so the new content
     * can be added.
     */
    static class DeleteAllContentAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * This interface is implemented to receive a callback when all the
         * old content has been deleted.
         */
        interface ContentClearedListener {
            void onContentCleared();
        }

        private ContentItemDAO contentItemDAO;
        private ContentClearedListener contentClearedListener;

        DeleteAllContentAsyncTask(ContentItemDAO contentItemDAO, ContentClearedListener contentClearedListener) {
            this.contentItemDAO = contentItemDAO;
            this.contentClearedListener = contentClearedListener;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            contentItemDAO.deleteAllContent();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isCleared) {
            // onPostExecute runs on the UI thread, so the listener must move the database insert
            // back off it.
            contentClearedListener.onContentCleared();
            super.onPostExecute(isCleared);
        }
    }
}
