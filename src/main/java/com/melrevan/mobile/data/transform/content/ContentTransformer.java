/*
 * Flattens one content item and its surrounding context into a single ContentItem, pairing the
 * context's collection name and user type with the item's area, function, state, key and value.
 */
package com.melrevan.mobile.data.transform.content;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.networking.schema.content.Context;
import com.melrevan.mobile.networking.schema.content.Item;

public class ContentTransformer {

  private ContentTransformer() {}

  public static ContentItem generateFrom(Context context, Item item) {
    return new ContentItem(
        context.getCollectionName(),
        context.getUserType(),
        item.getArea(),
        item.getFunction(),
        item.getState(),
        item.getContentKey(),
        item.getContentValue()
    );
  }
}
