/*
 * Holds app-wide constants and shared state as static members: key names, server script names and
 * base addresses, integer codes, and mutable static lists and strings that any part of the process
 * can read or replace. None of it runs logic. DialogNotice, for one, builds an image address by
 * appending a file name to IMAGE_URL.
 */
package com.brasazo.lovestargram.common;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class Global {
    /**
     * Key names are kept in one place so every code path that stores or reads a value under one of
     * them uses the same spelling.
     */
    public final static String PUSH = "push";
    public final static String TOKEN_ID = "token_id";
    public final static String MEMBER_COUNT = "member_count";
    public final static String IDX = "idx";
    public final static String GENDER = "gender";
    public final static String NICK = "nick";
    public final static String PROFILE = "profile";
    public final static String EMAIL = "email";
    public final static String SUBJECT = "subject";
    public final static String COUNT_TYPE = "count_type";
    public final static String ADDR1 = "addr1";
    public final static String ADDR2 = "addr2";
    public final static String BG = "bg";
    public final static String AGE = "age";


    /**
     * This base address ends in a slash, so a script name below, such as JOIN_URL, can be appended
     * directly to give a full request address.
     */
    public final static String DEFAULT_URL = "http://app-server.example/mobile/";
    public final static String NICKCHECK_URL = "nick_check.php";
    public final static String JOIN_URL = "add_join.php";
    public final static String MEMBERINFO_URL = "info_member.php";
    public final static String PROFILE_URL = "info_profile.php";
    public final static String DEL_MEMBER_URL = "del_member.php";
    public final static String LIKE_URL = "add_like.php";
    public final static String DEL_CHAT_URL = "del_chat.php";
    public final static String LOUNGELIST_URL = "list_lounge.php";
    public final static String BESTLIST_URL = "list_best.php";
    public final static String NOTICELIST_URL = "list_notice.php";
    public final static String CHATLIST_URL = "list_chat.php";
    public final static String CHATDETAILLIST_URL = "list_chat_detail.php";
    public final static String CHATCHECK_URL = "check_chat.php";
    public final static String CHAT_URL = "add_chat.php";
    public final static String APPSETTING_URL = "info_app.php";
    public final static String CHARGELIST_URL = "list_charge.php";
    public final static String ADDRESS_URL = "list_addr.php";
    public final static String TERMS_URL = "info_terms.php";
    public final static String SINGO_URL = "add_singo.php";
    /**
     * These static fields are not final and start empty. The whole process shares them, so any
     * change made through them is seen by every reader, and ArrayList does no synchronization of
     * its own.
     */
    @SuppressLint("SdCardPath")
    public static ArrayList<Dictionary> menuList = new ArrayList();
    public static ArrayList<Dictionary> adList = new ArrayList<>();
    public static String BANNER_IMG = "";
    public static String BANNER_URL = "";
    public static String CHARGE_IMG = "";
    public static ArrayList<String> addrList1 = new ArrayList<>();
    public static ArrayList<String> addrList2 = new ArrayList<>();
    /**
     * Prefix for image paths; DialogNotice loads IMAGE_URL followed by the file name it was given.
     */
    public final static String IMAGE_URL = "http://app-server.example/photo/";
    public final static String NOTICE = "notice";


    /**
     * The integer codes are kept distinct from each other, so a comparison against one cannot
     * match another.
     */
    public final static int PICK_FROM_ALBUM = 1111;
    public final static int PICK_FROM_CAMERA = 2222;

    // 무료보기
    public final static int FREE_CASH = 3333;

    public final static int CHAT_DETAIL = 4444;
    public final static int RC_SIGN_IN = 9001;

}
