package com.dorvero.trsdk;

import java.util.List;

/**
 * Callback for getting the IDV option list.
 */
public interface IGetIDVOptionListCallback {
  /**
   * Call when getting success.
   * @param idvOptionInfoList A list of {@link IDVOptionInfo}
   */
  void onSuccess(List<IDVOptionInfo> idvOptionInfoList);

  /**
   * Call when getting failure.
   * @param errorData A {@link ErrorData} object
   */
  void onError(ErrorData errorData);
}
