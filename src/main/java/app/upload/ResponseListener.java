/*
 * Handles a string reply for one of two flows, chosen by kind: a login exchange for a
 * MessageSender (kind 0) or a pre-upload check for a VehicleService (kind 1). Both flows first set
 * holder.element to true, then parse the reply as JSON with the string fields "campa" (a numeric
 * code) and "campe" (a message). In kind 0, code 412 forwards the parsed fields to
 * MessageSender.sendLogin. In kind 1, code 122 starts the image upload through sendImage; any
 * other code shows the message as a toast, and code -124 with mode 0 also deletes the local meter
 * record. Parsing failures are logged and not rethrown.
 */
package app.upload;

import android.content.Context;
import android.widget.Toast;

import app.base.Owner;

import app.errors.ErrorFormatter;

import app.messaging.MessageSender;

import app.vehicle.VehicleService;

import com.android.volley.Response.Listener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import java.io.Serializable;

import org.json.JSONObject;

public final class ResponseListener implements Listener {
    public final int kind;
    /**
     * A flag the caller can read to learn that a reply arrived. It is set to true on every
     * response, whatever the content.
     */
    public final BooleanRef holder;
    public final Owner owner;
    public final Context context;
    public final String photoPath;
    /**
     * Holds the image bytes for kind 1 and a String for kind 0. onResponse casts it according to
     * kind.
     */
    public final Serializable payload;
    public final String text;
    /**
     * In kind 1, only mode 0 allows the local delete on code -124. In kind 0 it is passed on to
     * sendLogin.
     */
    public final int mode;

    /**
     * Only this constructor sets kind 1. The default branch of onResponse depends on that, because it
     * casts owner to VehicleService and payload to byte[].
     */
    public ResponseListener(BooleanRef holder, VehicleService owner, Context context, String photoPath, byte[] payload, String text, int mode) {
        this.kind = 1;
        this.holder = holder;
        this.owner = owner;
        this.context = context;
        this.photoPath = photoPath;
        this.payload = payload;
        this.text = text;
        this.mode = mode;
    }

    /**
     * Sets kind 0. The parameter order differs from the other constructor: text comes before
     * payload here.
     */
    public ResponseListener(BooleanRef holder, MessageSender owner, Context context, String photoPath, String text, String payload, int mode) {
        this.kind = 0;
        this.holder = holder;
        this.owner = owner;
        this.context = context;
        this.photoPath = photoPath;
        this.text = text;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public final void onResponse(Object response) {
        switch (kind) {
            case 0: {
                // holder.element is set before any parsing, so it is set even when the reply is empty or
                // malformed.
                holder.element = true;
                String responseGoogleRequest = (String) response;
                try {
                    // An empty reply does nothing beyond setting holder.element.
                    if (!Intrinsics.areEqual(responseGoogleRequest, "")) {
                        System.out.println("***Logeosy recibe datos logeo");
                        JSONObject responseObjL = new JSONObject(responseGoogleRequest);
                        // All five keys are read before the code is checked. A reply lacking any
                        // of them, or holding a non-numeric "campa", "campi" or "campu", throws
                        // before any toast, even for a code other than 412.
                        int campaL = Integer.parseInt(responseObjL.getString("campa"));
                        String mesgw = responseObjL.getString("campe");
                        int tippo = Integer.parseInt(responseObjL.getString("campi"));
                        String rutaw = responseObjL.getString("campo");
                        int kviva = Integer.parseInt(responseObjL.getString("campu"));
                        // Only code 412 passes the parsed fields on. Any other code just shows
                        // "campe" as a toast.
                        if (campaL == 412) {
                            MessageSender.sendLogin(context, photoPath, text, (String) payload, tippo, rutaw, kviva, mesgw, mode);
                        } else {
                            Toast.makeText(context, mesgw, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    String throwStack3 = ErrorFormatter.format(e3, new StringBuilder().append("Config: swcFrege.setOnCheckedChangeListener -> "));
                    System.out.println(throwStack3);
                    return;
                }
            }
            default: {
                holder.element = true;
                String responseGoogleRequest = (String) response;
                try {
                    if (!Intrinsics.areEqual(responseGoogleRequest, "")) {
                        JSONObject responseObjM = new JSONObject(responseGoogleRequest);
                        int campaM = Integer.parseInt(responseObjM.getString("campa"));
                        String mesgw = responseObjM.getString("campe");
                        // Code 122 continues to the upload: sendImage receives the image bytes,
                        // the key text and the message from "campe".
                        if (campaM == 122) {
                            ((VehicleService) owner).sendImage(context, photoPath, (byte[]) payload, text, mesgw);
                        } else {
                            Toast.makeText(context, mesgw, Toast.LENGTH_SHORT).show();
                            // Deletes only after the toast, and only for code -124 with mode 0.
                            // The record is identified by text and photoPath.
                            if (campaM == -124 && mode == 0) {
                                VehicleService.deleteMeterRecord(context, text, photoPath);
                            }
                        }
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    String throwStack3 = ErrorFormatter.format(e3, new StringBuilder().append("Mmovilsy: cargaMovil -> "));
                    System.out.println(throwStack3);
                    return;
                }
            }
        }
    }
}
