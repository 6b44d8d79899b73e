package com.rallatia.liom._Core.requset.Avatar;

/** An avatar of the avatar list (no member is read). */
public class avatar_list_item {
}
