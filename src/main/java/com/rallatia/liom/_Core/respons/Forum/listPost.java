package com.rallatia.liom._Core.respons.Forum;

/** A post of a user's post list (no member is read). */
public class listPost {
}
