/*
 * Turns the accumulator response into AccumulatorData for the current plan year. generateFrom
 * reads the member identity through MemberTransformer, along with the plan number, the plan year
 * dates and the disclaimer. It then rebuilds each accumulator collection as a fixed tree of
 * category, group, scope and bucket, with newBucketFrom converting every item. For N collections
 * the result holds N categories, 2N groups and 4N scopes, and only current-year data is read.
 */
package com.melrevan.mobile.data.transform.accumulator;

import com.melrevan.mobile.data.models.accumulators.AccumulatorCategory;
import com.melrevan.mobile.data.models.accumulators.AccumulatorData;
import com.melrevan.mobile.data.models.accumulators.Bucket;
import com.melrevan.mobile.data.models.accumulators.BucketGroup;
import com.melrevan.mobile.data.models.accumulators.BucketScope;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.data.transform.members.MemberTransformer;
import com.melrevan.mobile.networking.schema.accumulators.AccumulatorCollection;
import com.melrevan.mobile.networking.schema.accumulators.AccumulatorItem;
import com.melrevan.mobile.networking.schema.accumulators.AccumulatorResponse;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class AccumulatorTransformer {
    private AccumulatorTransformer() {
    }

    public static AccumulatorData generateFrom(AccumulatorResponse accumulatorResponse) {

        // Only the current-year accumulator is used, and each getter below reads it again rather
        // than holding it in a local.
        MemberIdentifier memberIdentifier = MemberTransformer.generateMemberIdentifierFrom(accumulatorResponse.getMember());
        String planNumber = accumulatorResponse.getCurrentYearAccumulator().getPlanNumber();
        // The pattern demands a date and time with no offset and no fraction of a second.
        // LocalDate.parse keeps the date and drops the time, and a value in any other form throws
        // DateTimeParseException, which is not caught here.
        LocalDate planYearStartDate = LocalDate.parse(accumulatorResponse.getCurrentYearAccumulator().getPlanYearStartDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        LocalDate planYearEndDate = LocalDate.parse(accumulatorResponse.getCurrentYearAccumulator().getPlanYearEndDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        String disclaimer = accumulatorResponse.getCurrentYearAccumulator().getDisclaimer();

        // Each collection becomes a category with a deductible group and an out-of-pocket group,
        // each holding an individual scope and a family scope.
        List<AccumulatorCategory> accumulatorCategories = new ArrayList<>(accumulatorResponse.getCurrentYearAccumulator().getAccumulatorCollections().size());
        for (AccumulatorCollection accCollectionSchema: accumulatorResponse.getCurrentYearAccumulator().getAccumulatorCollections()) {
            // The capacity is 2 because every collection yields exactly two groups, and each group
            // holds exactly two scopes.
            List<BucketGroup> bucketGroups = new ArrayList<>(2);
            List<BucketScope> deductibleBucketScopes = new ArrayList<>(2);
            List<BucketScope> outOfPocketBucketScopes = new ArrayList<>(2);

            // Items keep their schema order. An empty item list yields an empty bucket list, and
            // the scope still carries its empty message.
            List<Bucket> individualDeductibleBuckets = new ArrayList<>(accCollectionSchema.getDeductibles().getIndividual().getItems().size());
            for (AccumulatorItem individualDeductibleAccumulatorItem: accCollectionSchema.getDeductibles().getIndividual().getItems()) {
                individualDeductibleBuckets.add(newBucketFrom(individualDeductibleAccumulatorItem));
            }
            List<Bucket> familyDeductibleBuckets = new ArrayList<>(accCollectionSchema.getDeductibles().getFamily().getItems().size());
            for (AccumulatorItem familyDeductibleAccumulatorItem: accCollectionSchema.getDeductibles().getFamily().getItems()) {
                familyDeductibleBuckets.add(newBucketFrom(familyDeductibleAccumulatorItem));
            }
            List<Bucket> individualOutOfPocketBuckets = new ArrayList<>(accCollectionSchema.getOutOfPocket().getIndividual().getItems().size());
            for (AccumulatorItem individualOutOfPocketAccumulatorItem: accCollectionSchema.getOutOfPocket().getIndividual().getItems()) {
                individualOutOfPocketBuckets.add(newBucketFrom(individualOutOfPocketAccumulatorItem));
            }
            List<Bucket> familyOutOfPocketBuckets = new ArrayList<>(accCollectionSchema.getOutOfPocket().getFamily().getItems().size());
            for (AccumulatorItem familyOutOfPocketAccumulatorItem: accCollectionSchema.getOutOfPocket().getFamily().getItems()) {
                familyOutOfPocketBuckets.add(newBucketFrom(familyOutOfPocketAccumulatorItem));
            }


            // Each scope takes its name and empty message from the same schema node whose items
            // filled its buckets.
            BucketScope individualDeductibleBucketScope = new BucketScope(accCollectionSchema.getDeductibles().getIndividual().getName(), accCollectionSchema.getDeductibles().getIndividual().getEmptyMessage(), individualDeductibleBuckets);
            BucketScope familyDeductibleBucketScope = new BucketScope(accCollectionSchema.getDeductibles().getFamily().getName(), accCollectionSchema.getDeductibles().getFamily().getEmptyMessage(), familyDeductibleBuckets);
            BucketScope individualOutOfPocketBucketScope = new BucketScope(accCollectionSchema.getOutOfPocket().getIndividual().getName(), accCollectionSchema.getOutOfPocket().getIndividual().getEmptyMessage(), individualOutOfPocketBuckets);
            BucketScope familyOutOfPocketBucketScope = new BucketScope(accCollectionSchema.getOutOfPocket().getFamily().getName(), accCollectionSchema.getOutOfPocket().getFamily().getEmptyMessage(), familyOutOfPocketBuckets);


            // Insertion order fixes the layout: in both groups, index 0 is the individual scope
            // and index 1 is the family scope.
            deductibleBucketScopes.add(individualDeductibleBucketScope);
            deductibleBucketScopes.add(familyDeductibleBucketScope);
            outOfPocketBucketScopes.add(individualOutOfPocketBucketScope);
            outOfPocketBucketScopes.add(familyOutOfPocketBucketScope);


            BucketGroup deductibleBucketGroup = new BucketGroup(accCollectionSchema.getDeductibles().getName(), deductibleBucketScopes);
            BucketGroup outOfPocketBucketGroup = new BucketGroup(accCollectionSchema.getOutOfPocket().getName(), outOfPocketBucketScopes);

            // Deductibles sit at index 0 and out-of-pocket at index 1 of every category's group
            // list.
            bucketGroups.add(deductibleBucketGroup);
            bucketGroups.add(outOfPocketBucketGroup);

            // For example, two collections produce two categories, four groups and eight scopes,
            // kept in collection order.
            accumulatorCategories.add(new AccumulatorCategory(accCollectionSchema.getName(), bucketGroups));
        }


        // The constructor takes the categories before the disclaimer, which differs from the order
        // in which the values were read.
        return new AccumulatorData(memberIdentifier, planNumber, planYearStartDate, planYearEndDate, accumulatorCategories, disclaimer);
    }

    /**
     * Copies the description, maximum, paid, remaining and message one to one. No amount is
     * computed or checked, so remaining is not derived from maximum minus paid.
     */
    private static Bucket newBucketFrom(AccumulatorItem accumulatorItem) {
        return new Bucket(accumulatorItem.getCodeDescription(), accumulatorItem.getMaximumAmount(),accumulatorItem.getAmountPaid(), accumulatorItem.getAmountRemaining(), accumulatorItem.getMessage());
    }
}
