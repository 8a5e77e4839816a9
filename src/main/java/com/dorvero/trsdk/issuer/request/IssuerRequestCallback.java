/*
 * Drives one issuer request: submit records the outgoing request with three parts, then hands
 * requestId, finalKey and data to the gateway client along with this object, and marks the request
 * as sent. When the inherited onSuccess fires, handleSuccess records the response and starts
 * provisioning for the same session. The completed flag is the only state shared between the two
 * paths; it switches error reports from REQUEST to RESPONSE, while the stage reported through
 * IssuerCallbackAdapter is always ISSUER_REQUEST.
 */
package com.dorvero.trsdk.issuer.request;

import com.dorvero.trsdk.util.ApiContext;
import com.dorvero.trsdk.util.Endpoint;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.registry.HttpClient;
import com.dorvero.trsdk.error2.StartFailure;
import com.dorvero.trsdk.error2.DispatchRejectedException;
import com.dorvero.trsdk.core.error.ErrorType;
import com.dorvero.trsdk.protocol.listener.FlowCallback;
import com.dorvero.trsdk.protocol.listener.response.ProcessingListener;
import com.dorvero.trsdk.service.session.PaymentSession;
import com.dorvero.trsdk.issuer.IssuerCallbackAdapter;

import decoder.StringDecoder;
import lookup.StringTable;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

public class IssuerRequestCallback extends IssuerCallbackAdapter<Void> implements ProcessingListener {

  /**
   * The FlowCallback given to the constructor; it is returned as the PaymentSession for error
   * reporting and passed on to provisioning.
   */
  private FlowCallback session;
  /**
   * Set only after updateVoid returns without throwing, and never reset anywhere in this class.
   */
  private boolean completed=false;

  @Override
  protected void handleSuccess(Void result) {
    // Logs the response for the ISSUER_REQUEST stage before calling provision, so the log entry
    // comes before any provisioning work; a TaskException thrown here is reported by the adapter's
    // onSuccess.
    Environment stage = getStage();
    int i1 = StringTable.key();
    String endpointName = StringTable.decode(14,i1*5%i1==0?"^}y~`z`lU\u007fyw}~LowprhvzTjts":StringTable.decode(59,"*-/-*xpqquvr"));
    int i2 = StringTable.key();
    Endpoint endPoint = Endpoint.of(endpointName,StringTable.decode(3,i2*2%i2!=0?StringDecoder.decode("\ud86f\udf40",114):"ljVsdklyx"));
    ApiContext.ChannelType channel = ApiContext.ChannelType.ISSUER;
    int i3 = StringTable.key();
    RequestSender.sendResponse(stage,endPoint,ApiContext.of(channel,StringTable.decode(117,i3*4%i3!=0?StringTable.decode(122,"\ud867\udf3a"):"&3#\u001c<<:)1*")));
    com.dorvero.trsdk.facade.provision.RequestSender.provision(session);
  }

  @Override
  protected Environment getStage() {
    return Environment.ISSUER_REQUEST;
  }

  @Override
  protected PaymentSession getSession() {
    return session;
  }

  /**
   * Reports RESPONSE once the request was handed to the client, REQUEST before that.
   */
  @Override
  protected ErrorType getResultStatus() {
    if(completed){
      return ErrorType.RESPONSE;
    }
    return ErrorType.REQUEST;
  }

  public IssuerRequestCallback(FlowCallback session){
    this.session = session;
  }

  /**
   * Empty: nothing in this class reacts to reqId or otpStatus.
   */
  @Override
  public void onComplete(String reqId, String otpStatus) {

  }

  @Override
  public void submit(String requestId, String finalKey, String data) {
    Environment stage = getStage();
    int i1=StringDecoder.key();
    String endpointName = StringDecoder.decode(i1*5%i1!=0?StringTable.decode(66,"\ud87f\udee8"):"Mlvoskw}Fnffno[~da}yekC{gb",157);
    int i2=StringDecoder.key();
    Endpoint endPoint = Endpoint.of(endpointName,StringDecoder.decode(i2*4%i2==0?"&.&&./":StringDecoder.decode("3:6+710';3?#??'",2),-27));
    ApiContext.ChannelType channel = ApiContext.ChannelType.ISSUER;
    int i3=StringDecoder.key();
    ApiContext context = ApiContext.of(channel,StringDecoder.decode(i3*3%i3==0?"vcsLlljyaz":StringDecoder.decode("1<<jal>8:zvw u\u007f\"p)*pz~/\u007fu5hbdnlcn:c?m?j",87),165));
    RequestPart[] parts = new RequestPart[3];
    int i4=StringDecoder.key();
    parts[0] = RequestPart.of( StringDecoder.decode(i4*2%i4==0?"kpwpcuKfnn":StringDecoder.decode("68'3<\"?6!! $",7),162),requestId);
    int i5=StringDecoder.key();
    parts[1] = RequestPart.of(StringDecoder.decode (i5*2%i5!=0?StringTable.decode(99,"r}whv~qdxb|}z"):"~ndewaz[czz|h",46),finalKey);
    int i6=StringDecoder.key();
    parts[2] = RequestPart.of(StringDecoder.decode( i6*2%i6!=0?StringTable.decode(13,"\ud830\ude25"):"*#/",841),data);

    RequestSender.sendRequest(stage,endPoint,context,parts);

    // The request is logged before dispatch, so a failed dispatch still leaves its request entry.
    // Null or illegal arguments become StartFailure and a rejected executor task becomes
    // DispatchRejectedException; in both cases completed stays false.
    try {
      HttpClient.getGatewayClient().updateVoid(requestId,finalKey,data,this);
      // If the gateway invoked this callback synchronously inside updateVoid, any error from it
      // would still be reported as REQUEST, because this flag is set only afterwards.
      completed = true;
    } catch (NullPointerException | IllegalArgumentException e) {
      throw new StartFailure();
    } catch (RejectedExecutionException e){
      throw new DispatchRejectedException();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IssuerRequestCallback that = (IssuerRequestCallback) o;
    return completed == that.completed && Objects.equals(session, that.session);
  }

  /**
   * Includes the mutable completed flag, so an instance's hash changes once submit succeeds.
   */
  @Override
  public int hashCode() {
    return Objects.hash(session, completed);
  }

}
