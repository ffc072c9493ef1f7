/*
 * An empty Serializable type used for the notifydata object, which the sample also shows empty.
 */
package com.valtavel.core.booklib.bean.push;

import java.io.Serializable;

public class NotifyDataBean implements Serializable {
    /*
      "notifyno": "20190614001",
      "noitfydatatype": "1",
      "notifydata":{

      },

    */

}
