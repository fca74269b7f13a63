package com.galvavio;

import com.torletor.manager.SocialManager;

import java.util.HashMap;

public final class SdkFacade {
    public native static void lCUNCgPIJuAdGmFAiVL(final int arg0, final int arg1);
    public native static void BveeGb(final int arg0, final HashMap<String, String> map1);

    public native static void JzyNPE(final HashMap<String, String> map0);
    public native static void TOMNFfzbNMdKPh(final HashMap<String, String> map0);

    public native static void SRsTGE(final int arg0, final HashMap<String, String> map1);
    public native static void pVMKeJ(final int arg0, final HashMap<String, String> map1);

    public native static void pliOcV(final int arg0, final HashMap<String, String> map1);
    public native static void mzeGcB(final HashMap<String, String> map0);

    public static void doNothing() {
        return;
    }

    public static boolean inviteEnable2(final HashMap<String, String> map0) {
        return SocialManager.getInstance().inviteEnable(map0);
    }

    public static void share2(final HashMap<String, String> map0) {
        SocialManager.getInstance().share(map0);
    }

    public static void invite2(final HashMap<String, String> map0) {
        SocialManager.getInstance().invite(map0);
    }

    public static void logout2(final int arg0) {
        SocialManager.getInstance().logout(arg0);
    }

    public static boolean isSupportSocialAgent2(final int arg0) {
        return SocialManager.getInstance().isSupportSocialAgent(arg0);
    }

    public static boolean isLogined2(final int arg0) {
        return SocialManager.getInstance().isLogined(arg0);
    }

    public static boolean isInited2(final int arg0) {
        return SocialManager.getInstance().isInited(arg0);
    }

    public static HashMap<String, String> getLoginResult2(final int arg0) {
        return SocialManager.getInstance().getLoginResult(arg0);
    }

    public static void updateUserInfo2(final int arg0, final int arg1) {
        SocialManager.getInstance().updateUserInfo(arg0, arg1);
    }

    public static void loginWithMode(final int arg0, final int arg1) {
        SocialManager.getInstance().login(arg0,arg1);
    }

    public static void login2(final int arg0) {
        SocialManager.getInstance().login(arg0);
    }

    public static void setUserInfo2(final int arg0, final HashMap<String, String> map1) {
        SocialManager.getInstance().setUserInfo(arg0, map1);
    }

    public static HashMap<String, String> getUserInfo2(final int arg0) {
        return SocialManager.getInstance().getUserInfo(arg0);
    }

    public static void openApplication2(final int arg0) {
        SocialManager.getInstance().openApplication(arg0);
    }

    public static void launchPage2(final int arg0, final String text1, final String text2) {
        SocialManager.getInstance().launchPage(arg0, text1, text2);
    }

    public static void askForHelp(final int arg0, final String[] string1, final String text2, final String text3, final int arg4) {
        SocialManager.getInstance().askPeopleForSomething(arg0, string1, text2, text3, arg4);
    }

    public static void launchMiniProgram2(final int arg0, final String userName, final String path) {
        SocialManager.getInstance().launchMiniProgram(arg0, userName, path);
    }

}
