package com.rallatia.liom._Core.respons.EntertainmentNew.onlinePackage;

import com.rallatia.liom._Core.respons.EntertainmentNew.DataResponse;

/**
 * Answer of a package's items: the items with the package's video, time and description.
 */
public class onlinePackageResult {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data extends DataResponse {
        String video, time, descc;

        public String getVideo() {
            return video;
        }

        public String getTime() {
            return time;
        }

        public String getDescc() {
            return descc;
        }
    }
}
