/*
 * Fetches content items from the DAO off the UI thread and delivers each result to the registered
 * listeners on the UI thread. Every getContentItems overload posts a background task that runs one
 * DAO query, then passes the list to notifyContentReady, which posts the listener loop to the UI
 * thread. The caller's requestId reaches onContentResult unchanged, so listeners can match results
 * to requests.
 */
package com.melrevan.mobile.data.repository;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.dao.ContentItemDAO;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import java.util.List;

public class ContentRepository extends BaseObservableUseCase<ContentRepository.Listener> {

	private ContentItemDAO contentItemDAO;


	public ContentRepository(BackgroundThreadPoster backgroundThreadPoster, UiThreadPoster uiThreadPoster, ContentItemDAO contentItemDAO) {
		super(backgroundThreadPoster, uiThreadPoster);
		this.contentItemDAO = contentItemDAO;
	}


	/* LISTENER STUFF */
	public interface Listener {
		void onContentResult(List<ContentItem> contentItems, int requestId);
	}




	/* DOMAIN CONTENT SPECIFIC */
	public void getContentItems(String contentType, int requestId) {
		Runnable runnable = () -> {
			List<ContentItem> contentItems = contentItemDAO.getContentCollection(contentType);
			notifyContentReady(contentItems, requestId);
		};

		getBackgroundThreadPoster().post(runnable);
	}




	public void getContentItems(String contentType, String contentArea, int requestId) {
		Runnable runnable = () -> {
			List<ContentItem> contentItems = contentItemDAO.getContentCollectionArea(contentType, contentArea);
			notifyContentReady(contentItems, requestId);
		};

		getBackgroundThreadPoster().post(runnable);
	}



	public void getContentItems(String contentType, String contentArea, String categoryId, String subcategoryId, int requestId) {
		Runnable runnable = () -> {
			List<ContentItem> contentItems = contentItemDAO.getContentItems(contentType, contentArea, categoryId, subcategoryId);
			notifyContentReady(contentItems, requestId);
		};

		getBackgroundThreadPoster().post(runnable);
	}


	/**
	 * The listener set is read when the UI task runs, not when the request was made. A listener
	 * registered in between still receives the result, and with no listeners the result is
	 * dropped.
	 */
	private void notifyContentReady(List<ContentItem> contentItems, int requestId) {
		Runnable runnable = () -> {
			for (Listener listener : getListeners()) {
				listener.onContentResult(contentItems, requestId);
			}
		};

		getUiThreadPoster().post(runnable);
	}


}
