/*
 * Gives callers static entry points to social features: eight native methods implemented outside
 * Java, a no-op, and wrappers that pass their arguments straight to SocialManager.getInstance()
 * and return its result. The facade keeps no state of its own, so every wrapper call reaches the
 * SocialManager singleton.
 */
package com.galvavio;

import com.torletor.manager.SocialManager;

import java.util.HashMap;

public final class SdkFacade {
    /**
     * These native methods are bound through JNI at run time; calling one before its library is
     * loaded throws UnsatisfiedLinkError.
     */
    public native static void lCUNCgPIJuAdGmFAiVL(final int arg0, final int arg1);
    public native static void BveeGb(final int arg0, final HashMap<String, String> map1);

    public native static void JzyNPE(final HashMap<String, String> map0);
    public native static void TOMNFfzbNMdKPh(final HashMap<String, String> map0);

    public native static void SRsTGE(final int arg0, final HashMap<String, String> map1);
    public native static void pVMKeJ(final int arg0, final HashMap<String, String> map1);

    public native static void pliOcV(final int arg0, final HashMap<String, String> map1);
    public native static void mzeGcB(final HashMap<String, String> map0);

    /**
     * Returns at once with no effect.
     */
    public static void doNothing() {
        return;
    }

    public static boolean inviteEnable2(final HashMap<String, String> inviteInfo) {
        return SocialManager.getInstance().inviteEnable(inviteInfo);
    }

    public static void share2(final HashMap<String, String> shareInfo) {
        SocialManager.getInstance().share(shareInfo);
    }

    public static void invite2(final HashMap<String, String> inviteInfo) {
        SocialManager.getInstance().invite(inviteInfo);
    }

    public static void logout2(final int type) {
        SocialManager.getInstance().logout(type);
    }

    public static boolean isSupportSocialAgent2(final int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public static boolean isLogined2(final int type) {
        return SocialManager.getInstance().isLogined(type);
    }

    public static boolean isInited2(final int type) {
        return SocialManager.getInstance().isInited(type);
    }

    /**
     * Returns the map SocialManager gives back, with no wrapping or checks here.
     */
    public static HashMap<String, String> getLoginResult2(final int type) {
        return SocialManager.getInstance().getLoginResult(type);
    }

    public static void updateUserInfo2(final int type, final int friends) {
        SocialManager.getInstance().updateUserInfo(type, friends);
    }

    /**
     * Calls the two-argument login overload with loginType as the mode, whereas login2 calls the
     * one-argument overload.
     */
    public static void loginWithMode(final int type, final int loginType) {
        SocialManager.getInstance().login(type,loginType);
    }

    public static void login2(final int type) {
        SocialManager.getInstance().login(type);
    }

    public static void setUserInfo2(final int type, final HashMap<String, String> userInfo) {
        SocialManager.getInstance().setUserInfo(type, userInfo);
    }

    public static HashMap<String, String> getUserInfo2(final int type) {
        return SocialManager.getInstance().getUserInfo(type);
    }

    public static void openApplication2(final int type) {
        SocialManager.getInstance().openApplication(type);
    }

    /**
     * fbIntent and uri are passed through unchanged; how they are used is left to
     * SocialManager.launchPage.
     */
    public static void launchPage2(final int type, final String fbIntent, final String uri) {
        SocialManager.getInstance().launchPage(type, fbIntent, uri);
    }

    /**
     * Forwards to askPeopleForSomething with the arguments in the same order: form code, prompts,
     * title, message, then type.
     */
    public static void askForHelp(final int formCode, final String[] prompts, final String titleText, final String messageText, final int type) {
        SocialManager.getInstance().askPeopleForSomething(formCode, prompts, titleText, messageText, type);
    }

    public static void launchMiniProgram2(final int type, final String userName, final String path) {
        SocialManager.getInstance().launchMiniProgram(type, userName, path);
    }

}
