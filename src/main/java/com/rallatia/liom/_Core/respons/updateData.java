package com.rallatia.liom._Core.respons;

/**
 * One entry of the account data's update list; no field of it is read.
 */
public class updateData {
}
