/*
 * Declares an empty public class with no fields or methods.
 */
package com.rallatia.liom.VoiceChat;

public class AdapterVoiceChat {}
