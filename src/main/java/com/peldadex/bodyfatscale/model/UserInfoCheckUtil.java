/*
 * Checks whether the stored profile of the current user is complete, reading values through
 * UserSpUtil under the IUser keys. It returns false only when a positive user id is stored and the
 * birthday, sex, height or profession is missing; otherwise it returns true.
 */
package com.peldadex.bodyfatscale.model;

import android.text.TextUtils;

import com.peldadex.bodyfatscale.common.Constants.IUser;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.util.ULog;

public class UserInfoCheckUtil {
    private static final String TAG = "UserInfoCheckUtil";


    public boolean startCheckUserInfo() {
        boolean isNormal = true;

        long userId = UserSpUtil.readLong(IUser.USER_ID);
        // With no positive user id there is no profile to judge, so the result is true rather than
        // false.
        if (userId <= 0) {
            ULog.i(TAG, "用户id不正确，退出检测");
            return isNormal;
        }

        String birthday = UserSpUtil.readString(IUser.BIRTHDAY);
        // -1 is the default for an absent key, and only negative values count as missing. For
        // example, sex 0, height 170, profession 0 and a non-empty birthday give true.
        int sex = UserSpUtil.readInt(IUser.SEX,-1);
        int height = UserSpUtil.readInt(IUser.HEIGHT,-1);
        int profession = UserSpUtil.readInt(IUser.PROFESSION,-1);
        // An empty or null birthday string counts as missing, just like a negative int.
        if (TextUtils.isEmpty(birthday) || sex<0 || height<0 || profession<0) {
            isNormal = false;
        }

        return isNormal;
    }

}
