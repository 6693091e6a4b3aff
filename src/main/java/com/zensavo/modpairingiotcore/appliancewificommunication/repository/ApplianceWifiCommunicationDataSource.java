/*
 * Contract for talking to the appliance over its hotspot. Each call returns an RxJava Single that
 * yields a result holding either the appliance's data or an error code and message. Errors are
 * delivered as values, so callers test whether a result is ResultOk or ResultError before reading
 * it. The four calls share no state here, and each Single stands for one request.
 */
package com.zensavo.modpairingiotcore.appliancewificommunication.repository;

import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationConnect;
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationConnected;
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationPair;
import com.zensavo.modpairingiotcore.appliancewificommunication.bean.CommunicationSSID;

import java.util.List;

import io.reactivex.Single;

/**
 * The appliance's own interface, reached on its hotspot: the networks it sees, the home network
 * to join, whether it has joined it, and the start of its pairing with the back end.
 */
public interface ApplianceWifiCommunicationDataSource {

    Single<ApplianceWifiCommunicationResult<List<CommunicationSSID>>> getSsids();

    Single<ApplianceWifiCommunicationResult<CommunicationConnect>> connect(String ssid, String password);

    Single<ApplianceWifiCommunicationResult<CommunicationConnected>> connected();

    Single<ApplianceWifiCommunicationResult<CommunicationPair>> pair(String dcpHost);

    /** The appliance's answer, or the error it gave. */
    abstract class ApplianceWifiCommunicationResult<T> {

        /**
         * The private constructor means only the two nested classes can extend this type, so any
         * result is one of them.
         */
        private ApplianceWifiCommunicationResult() {
        }

        public static final class ResultOk<T> extends ApplianceWifiCommunicationResult<T> {
            /**
             * Stored as given. The repository implementation only builds a ResultOk with a
             * non-null body.
             */
            private final T data;

            public ResultOk(T data) {
                this.data = data;
            }

            public T getData() {
                return data;
            }
        }

        public static final class ResultError<T> extends ApplianceWifiCommunicationResult<T> {
            /**
             * In the repository implementation this is the HTTP status code.
             */
            private final int errorCode;
            private final String message;

            public ResultError(int errorCode, String message) {
                this.errorCode = errorCode;
                this.message = message;
            }

            public int getErrorCode() {
                return errorCode;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
