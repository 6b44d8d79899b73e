package com.rallatia.liom._Core.respons.Events;

/**
 * A pill row's model; RelPill_item only declares a field of it.
 */
public class PillModel {
}
