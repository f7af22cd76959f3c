/*
 * Runs after the old content is deleted: on a background thread it inserts the new items through
 * the use case's DAO, and only then tells listeners the update succeeded.
 */
package com.melrevan.mobile.usecase.content;

import java.util.List;

class InsertContentItemsOnClear implements ContentUpdateUseCase.DeleteAllContentAsyncTask.ContentClearedListener {

    final ContentUpdateUseCase useCase;
    final List contentItems;

    InsertContentItemsOnClear(ContentUpdateUseCase useCase, List contentItems) {
        this.useCase = useCase;
        this.contentItems = contentItems;
    }

    @Override
    public void onContentCleared() {
        useCase.getBackgroundThreadPoster().post( () -> {
            useCase.contentItemDAO.insertContentItems(contentItems);
            useCase.notifyContentUpdateSuccess();
        });
    }
}
