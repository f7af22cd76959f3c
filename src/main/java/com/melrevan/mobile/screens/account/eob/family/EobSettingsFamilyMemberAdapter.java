/*
 * Shows one row per family member's EOB settings in a RecyclerView and passes each row's
 * preference taps up to a single Listener. bindFamilyMemberEobSettings stores the list and redraws
 * every row. onCreateViewHolder builds each row view through the factory and registers the adapter
 * on it, so a tap in any row arrives at onFamilyMemberEobPreferenceClicked here and is forwarded
 * unchanged. Until a list is bound, getItemCount reports zero rows.
 */
package com.melrevan.mobile.screens.account.eob.family;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevan.mobile.data.models.account.eob.EobPreference;
import com.melrevan.mobile.data.models.account.eob.MemberEobSettings;
import com.melrevan.mobile.screens.common.ViewMvcFactory;

import java.util.List;

/**
 * Adapter for listing family members.  The view used for each family member is defined
 * in {@link EobSettingsFamilyMemberViewMvc}. The method
 * {@link #bindFamilyMemberEobSettings} needs to be called
 * to refresh the list.
 */
public class EobSettingsFamilyMemberAdapter extends RecyclerView.Adapter<EobSettingsFamilyMemberAdapter.FamilyEobSettingsViewHolder> implements EobSettingsFamilyMemberViewMvc.Listener {

    /**
     * Callbacks for when user make changes related to family member EOB
     * settings.
     */
    public interface Listener {
        void onFamilyMemberEobPreferenceClicked(String memberCode,
                                                EobPreference eobPreference);
    }

    private Listener listener;
    private ViewMvcFactory viewMvcFactory;
    /**
     * Held by reference, not copied; the rows reflect later changes the caller makes to this list
     * only after another bind triggers a redraw.
     */
    private List<MemberEobSettings> familyMemberEobSettings;


    public EobSettingsFamilyMemberAdapter(Listener listener, ViewMvcFactory viewMvcFactory) {
            this.listener = listener;
            this.viewMvcFactory = viewMvcFactory;
    }

    /**
     * Refreshes list of family members with updated data.
     */
    public void bindFamilyMemberEobSettings(List<MemberEobSettings>familyMemberEobSettings) {
        this.familyMemberEobSettings = familyMemberEobSettings;
        // No per-item change is tracked, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onFamilyMemberEobPreferenceClicked(String memberCode, EobPreference eobPreference) {
        // The listener comes from the constructor; a null listener throws a NullPointerException
        // here on the first tap.
        listener.onFamilyMemberEobPreferenceClicked(memberCode, eobPreference);
    }

    @NonNull
    @Override
    public FamilyEobSettingsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EobSettingsFamilyMemberViewMvc eobSettingsFamilyMemberViewMvc = viewMvcFactory.getEobSettingsFamilyMemberViewMvc(parent);
        // Registration happens once per created view; recycled holders keep it, so rebinding never
        // adds a second registration.
        eobSettingsFamilyMemberViewMvc.registerListener(this);
        return new FamilyEobSettingsViewHolder(eobSettingsFamilyMemberViewMvc);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyEobSettingsViewHolder holder, int position) {
        // position runs from 0 to size minus one, as reported by getItemCount.
        holder.viewMvc.bindMemberEobSettings(familyMemberEobSettings.get(position));
    }

    @Override
    public int getItemCount() {
        return familyMemberEobSettings == null ? 0 : familyMemberEobSettings.size();
    }

    /**
     * Keeps the row view so onBindViewHolder can rebind it without looking up views again; its
     * root view is what RecyclerView lays out.
     */
    static class FamilyEobSettingsViewHolder extends RecyclerView.ViewHolder {

        private final EobSettingsFamilyMemberViewMvc viewMvc;

        public FamilyEobSettingsViewHolder(EobSettingsFamilyMemberViewMvc
                                                      viewMvc) {
            super(viewMvc.getRootView());
            this.viewMvc = viewMvc;
        }

    }

}
