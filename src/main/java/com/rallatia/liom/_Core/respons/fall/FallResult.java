/*
 * Wraps a list of FallObject entries, exposed through a single getter.
 */
package com.rallatia.liom._Core.respons.fall;

import java.util.List;

public class FallResult {
    List<FallObject> list  ;

    public List<FallObject> getList() {
        return list;
    }
}
