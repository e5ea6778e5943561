/*
 * Wraps one of thirty no-argument static callbacks on the state classes as a Kotlin Function0,
 * chosen by an index fixed at construction. invoke returns whatever the selected method returns;
 * indexes 0 to 28 map to one method each, and any other value runs
 * UserState.getUserAuthListCallback.
 */
package cn.fendemex.app.viewmodel;

import kotlin.jvm.functions.Function0;

public final class StateGetter implements Function0 {

    /**
     * Fixed at construction; 0 to 28 pick a case, and anything else picks the default.
     */
    public final int index;

    public StateGetter(final int i) {
        this.index = i;
    }

    
    @Override
    public final Object invoke() {
        // Cases are grouped by owner: 0-1 AppState, 2-7 ClassState, 8-11 ClassroomState, 12-19
        // GroupState, 20-22 PackageState, 23-27 PointsState, and 28 plus the default UserState.
        switch (this.index) {
            case 0:
                // There is no argument and no cast, so unlike the Function1 mappers no call here
                // can fail on argument type.
                return AppState.ignoreLoginStatusResult();
            case 1:
                return AppState.ignoreLogoutResult();
            case 2:
                return ClassState.ignoreDiscoverableClassListResult();
            case 3:
                return ClassState.ignoreRemoveUserResult();
            case 4:
                return ClassState.ignoreUpdateClassResult();
            case 5:
                return ClassState.ignoreClassUserListResult();
            case 6:
                return ClassState.ignoreDeleteClassResult();
            case 7:
                return ClassState.ignoreClassListResult();
            case 8:
                return ClassroomState.defaultClassroomDetailCallback();
            case 9:
                return ClassroomState.defaultUpdateClassroomCallback();
            case 10:
                return ClassroomState.defaultGetClassroomListCallback();
            case 11:
                return ClassroomState.defaultDeleteClassroomCallback();
            case 12:
                return GroupState.unitGetGroupInfo();
            case 13:
                return GroupState.unitRemoveUserFromGroup();
            case 14:
                return GroupState.unitGetGroupUserListError();
            case 15:
                return GroupState.unitGetGroupUserList();
            case 16:
                return GroupState.unitDeleteGroup();
            case 17:
                return GroupState.unitUpdateGroup();
            case 18:
                return GroupState.unitAddUserToGroup();
            case 19:
                return GroupState.unitGetGroupList();
            case 20:
                return PackageState.noOpPlanDetail();
            case 21:
                return PackageState.noOpPackageList();
            case 22:
                return PackageState.noOpServicePlanList();
            case 23:
                return PointsState.ignorePointDetailCallback();
            case 24:
                return PointsState.ignorePointsClassListCallback();
            case 25:
                return PointsState.ignorePointsTotalListCallback();
            case 26:
                return PointsState.ignorePointListCallback();
            case 27:
                return PointsState.ignoreUserPointsCallback();
            case 28:
                return UserState.deleteUserCallback();
            // Index 29 and every unmatched value, including negatives, reach this default.
            default:
                return UserState.getUserAuthListCallback();
        }
    }
}
