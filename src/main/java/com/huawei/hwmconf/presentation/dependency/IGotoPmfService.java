/*
 * Host hook that opens a service by name, with its arguments in a Bundle.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.os.Bundle;

public interface IGotoPmfService {
    void gotoPmfService(String serviceName, Bundle bundle);
}
