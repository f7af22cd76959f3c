/*
 * Drives the notification detail screen. onStart shows progress, registers with the view, both use
 * cases, the switch use case and the content repository, then requests the group-switch content
 * text. onContentResult requests the notification by id. onNotificationItemReady binds it, marks
 * it read if it is unread, and checks whether its group differs from the selected one; if so it
 * gives the view that group's index and name. A click either switches member context first and
 * navigates when that succeeds, or navigates right away. notificationId and notificationItem carry
 * state between these callbacks.
 */
package com.melrevan.mobile.screens.notifications.detail;

import com.melrevan.mobile.common.ApplicationMemberContext;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.groups.Group;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.notifications.NotificationItem;
import com.melrevan.mobile.data.repository.ContentRepository;
import com.melrevan.mobile.screens.common.controllers.BaseProgressController;
import com.melrevan.mobile.screens.common.controllers.OperationCountListener;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.navigation.BackNavigationListener;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.usecase.membercontext.SwitchMemberContextUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationItemUseCase;
import com.melrevan.mobile.usecase.notifications.NotificationMarkAsReadUseCase;

import java.util.List;

public class NotificationDetailController
        extends BaseProgressController<NotificationDetailController.Listener, NotificationDetailViewMvc>
        implements NotificationDetailViewMvc.Listener,
        NotificationItemUseCase.Listener,
        NotificationMarkAsReadUseCase.Listener,
        SwitchMemberContextUseCase.Listener,
        ContentRepository.Listener  {

    private static final String DIALOG_TAG_NOTIFICATION_FAILURE = "DIALOG_TAG_NOTIFICATION_FAILURE";

    /**
     * Set by bindView, which must run before onStart, because onStart and every callback
     * dereference it.
     */
    private NotificationDetailViewMvc viewMvc;

    private final NotificationItemUseCase notificationItemUseCase;
    private final NotificationMarkAsReadUseCase notificationMarkAsReadUseCase;
    private final ApplicationMemberContext applicationMemberContext;
    private final SwitchMemberContextUseCase switchMemberContextUseCase;
    private final ContentRepository contentRepository;
    private final DialogManager dialogManager;
    private final DialogEventBus dialogEventBus;
    private final ScreenNavigator screenNavigator;
    private final ToastHelper toastHelper;


    /**
     * Filled by onNotificationItemReady; the click and context-switch callbacks build their
     * NotificationEvent from it.
     */
    private NotificationItem notificationItem;
    /**
     * Stays -1 until setNotificationId runs; onContentResult requests whatever value it holds.
     */
    private int notificationId = -1;
    /**
     * Lets onContentResult tell this screen's content request apart from other results reaching
     * the repository listener.
     */
    private final int REQUEST_CODE_CONTEXT_SWITCH_CONTENT = 777;


    public NotificationDetailController(NotificationItemUseCase notificationItemUseCase,
                                        NotificationMarkAsReadUseCase notificationMarkAsReadUseCase,
                                        ApplicationMemberContext applicationMemberContext,
                                        SwitchMemberContextUseCase switchMemberContextUseCase,
                                        ContentRepository contentRepository,
                                        DialogManager dialogManager,
                                        DialogEventBus dialogEventBus,
                                        ScreenNavigator screenNavigator,
                                        ToastHelper toastHelper) {
        this.notificationItemUseCase = notificationItemUseCase;
        this.notificationMarkAsReadUseCase = notificationMarkAsReadUseCase;
        this.applicationMemberContext = applicationMemberContext;
        this.switchMemberContextUseCase = switchMemberContextUseCase;
        this.contentRepository = contentRepository;
        this.dialogManager = dialogManager;
        this.dialogEventBus = dialogEventBus;
        this.screenNavigator = screenNavigator;
        this.toastHelper = toastHelper;
    }

    public void setNotificationId(int id) {
        this.notificationId = id;
    }

    public void bindView(NotificationDetailViewMvc viewMvc) {
        bindProgressViewMvc(viewMvc);
        this.viewMvc = viewMvc;
    }

    public void onStart() {
        // Counts the whole content-then-notification chain as one operation;
        // onNotificationItemReady or onNotificationItemError decrements it.
        incrementProgressOperationCounter();
        showProgressIndicator();
        viewMvc.registerListener(this);
        notificationItemUseCase.registerListener(this);
        notificationMarkAsReadUseCase.registerListener(this);
        switchMemberContextUseCase.registerListener(this);
        contentRepository.registerListener(this);
        // The notification is fetched only from onContentResult, so the switch message text is
        // already bound when enableGroupContextSwitchMessage formats it.
        getGroupContextSwitchContent();
    }

    public void onStop() {
        viewMvc.unregisterListener(this);
        notificationItemUseCase.unregisterListener(this);
        notificationMarkAsReadUseCase.unregisterListener(this);
        switchMemberContextUseCase.unregisterListener(this);
        contentRepository.unregisterListener(this);
        // Clears the counter instead of decrementing it, so an operation still pending at stop
        // does not carry over to the next start.
        resetProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onNotificationItemReady(NotificationItem notificationItem) {
        this.notificationItem = notificationItem;
        viewMvc.bindNotificationItem(this.notificationItem);

        // Marks the notification read only when it is unread; success is forwarded to listeners in
        // onNotificationMarkAsReadSuccess.
        if (!this.notificationItem.isRead()) {
            notificationMarkAsReadUseCase.markNotificationAsRead(notificationItem);
        }
        if (this.notificationItem.hasGroupNumber()) {
            String currentGroupNumberInContext = applicationMemberContext.getMemberContext().getSelectedMemberGroup().getGroup().getGroupNumber();
            String notificationGroupNumber = this.notificationItem.getGroupNumber();
            // The group numbers are compared without case, so "ab12" in context and "AB12" on the
            // notification count as the same group and take the else branch.
            if (!currentGroupNumberInContext.equalsIgnoreCase(notificationGroupNumber)) {
                int index = applicationMemberContext.getIndexForMemberGroup(notificationGroupNumber);
                // A negative index means the member has no such group; nothing is bound, and the
                // view keeps its previous index and visibility.
                if (index >= 0) {
                    Group group = applicationMemberContext.getMemberContext().getMemberGroupList().get(index).getGroup();
                    viewMvc.bindGroupContextSwitchIndex(index);
                    viewMvc.bindGroupDisplayDetailsForContextSwitchMessage(group.getGroupName(), group.getGroupNumber());
                    viewMvc.enableGroupContextSwitchMessage(true);
                }
            }else{
                viewMvc.bindGroupContextSwitchIndex(-1);
                viewMvc.enableGroupContextSwitchMessage(false);
            }
        }
        // Ends the progress operation opened in onStart.
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onNotificationItemError(String errorMessage) {
        // Shows no second failure dialog if one with this tag is already on screen.
        if (!DIALOG_TAG_NOTIFICATION_FAILURE.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
            dialogManager.showErrorMessageDialog(errorMessage,DIALOG_TAG_NOTIFICATION_FAILURE);
        }
        decrementProgressOperationCounter();
        hideProgressIndicator();
    }

    @Override
    public void onNotificationItemClick(int indexOfGroupToSwitch) {
        // An index above -1 means the view was told a group switch is needed; navigation then
        // waits for onMemberContextSwitchResult. Otherwise it navigates at once with false.
        if(indexOfGroupToSwitch>-1){
            switchMemberContextUseCase.switchMemberContext(indexOfGroupToSwitch);
        }else{
            NotificationEvent notificationEvent = NotificationEvent.from(notificationItem);
            changeSelectedFamilyMemberIfNecessary(notificationEvent);
            screenNavigator.toNotificationActionScreen(notificationEvent, false);
        }
    }

    private void getGroupContextSwitchContent() {
        contentRepository.getContentItems(
                "MEMBER",
                "GROUP_CONTEXT_SWITCH",
                "VIEW_NOTIFICATION",
                "OK",
                REQUEST_CODE_CONTEXT_SWITCH_CONTENT);
    }


    @Override
    public void onContentResult(List<ContentItem> contentItems, int requestCode) {
       // Content is bound only for this request code, but the notification fetch below runs for
       // any content result that arrives.
       if(requestCode == REQUEST_CODE_CONTEXT_SWITCH_CONTENT){
           viewMvc.bindMemberContextSwitchContent(contentItems);
       }
       notificationItemUseCase.getNotification( notificationId);
    }

    @Override
    public void onMemberContextSwitchResult(MemberContext memberContext) {
        // Runs after a successful switch and navigates with true, unlike the direct path in
        // onNotificationItemClick.
        NotificationEvent notificationEvent = NotificationEvent.from(notificationItem);
        changeSelectedFamilyMemberIfNecessary(notificationEvent);
        screenNavigator.toNotificationActionScreen(notificationEvent, true);

    }

    @Override
    public void onMemberContextSwitchError(String errorMessage) {
        // If the switch fails, a toast shows the message and the user goes to the notification
        // list, not the action screen.
        toastHelper.showToast( errorMessage);
        screenNavigator.toNotificationsList();
    }

    @Override
    public void onNotificationMarkAsReadError(String errorMessage, int notificationId) {
    }

    @Override
    public void onNotificationMarkAsReadSuccess(int id) {
        // The hosting activity receives this and refreshes the toolbar unread count.
        for (NotificationDetailController.Listener listener : getListeners()) {
            listener.onNotificationMarkedAsRead(id);
        }
    }

    private void changeSelectedFamilyMemberIfNecessary(NotificationEvent notificationEvent) {
        // Changes the selected family member only when the payload has a "memberCode" that
        // differs, ignoring case, from the current one; the value is cast to String.
        if (notificationEvent.getDataPayload().containsKey("memberCode")) {
            String memberCode = (String) notificationEvent.getDataPayload().get("memberCode");
            String currentSelectedFamilyMemberCode = applicationMemberContext.getSelectedFamilyMember().getMemberIdentifier().getMemberCode();
            if (!currentSelectedFamilyMemberCode.equalsIgnoreCase(memberCode)) {
                applicationMemberContext.setSelectedFamilyMember(memberCode);
            }
        }
    }

    @Override
    public void onBackNavigationClick() {
        // Forwards the view's back click to the activity, which calls onBackPressed.
        for (NotificationDetailController.Listener listener : getListeners()) {
            listener.onBackNavigationClick();
        }

    }

    /**
     * Each toolbar click goes directly to the matching ScreenNavigator destination.
     */
    @Override
    public void onToolbarLogoClicked() {
        screenNavigator.toHome(false);
    }

    @Override
    public void onToolbarNotificationIconClicked() {
        screenNavigator.toNotificationsList();
    }

    @Override
    public void onToolbarContactIconClicked() {
        screenNavigator.toContact();
    }

    @Override
    public void onToolbarAccountIconClicked() {
        screenNavigator.toAccount();
    }


    /**
     * Implemented by the hosting activity; it receives back navigation and mark-as-read events.
     */
    interface Listener extends OperationCountListener, BackNavigationListener {
        void onNotificationMarkedAsRead(int id);

    }
}
