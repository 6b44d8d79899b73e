package com.rallatia.liom._Core.respons.Messanger;

/**
 * Answer of support/add; the app reads nothing of it.
 */
public class AddMessageResult {
}
