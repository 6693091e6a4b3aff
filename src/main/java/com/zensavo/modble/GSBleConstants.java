/*
 * Holds the shared vocabulary of the BLE module: broadcast action suffixes, request codes, frame
 * limits, message-type codes, GATT status codes, intent extra keys, and the numeric state codes in
 * the nested STATE and STATE.HARDWARE classes. Most input keys start with "i" and most output keys
 * with "o". Three kinds of static reader turn an int into text for logging: bleStateToString and
 * statusErrorToString append the raw number in parentheses, while the two getReadableValueFromInt
 * methods return a bare name or an empty string. The state bands are kept apart by their values,
 * except that HARDWARE.OFF through ON reuse 10 to 12 from STATE's bond codes, so the readers must
 * pick one label or name both.
 */
package com.zensavo.modble;

import android.content.Context;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GSBleConstants {

  /* ---------------------------------------------------------------------------------------------
   * ----- HARDWARE VALUES ---------------------------------------------------------------------
   * ---------------------------------------------------------------------------------------------
   */

  public static final String ACTION_BLE_RESP = ".action.BLE_MESSAGE_PROCESSED";
  // Both action strings are suffixes with a leading dot, meant to follow a package name; only the
  // response suffix has a helper here, getActionBleResponse.
  public static final String ACTION_BLE_UPDATE = ".action.BLE_MESSAGE_PROCESSING";

  // Request codes are plain ints with no link to each other; REQUEST_CODE_LOCATION_PERMISSION
  // further down is a separate value from PERMISSION_REQUEST_COARSE_LOCATION.
  public static final int REQUEST_BLE_ACTIVATION = 13000;
  public static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
  public static final int REQUEST_LOCATION_ACTIVATION = 0x36B0;

  // The string UNSET and the int STATE.UNSET share a name but not a type. RSSI_UNSET (-1) equals
  // STATE.UNSET, and PROGRESS_UNSET (-10) equals ERROR_UNSET, so these sentinels cannot be told
  // apart by value alone.
  public static final String UNSET = "UNSET";
  public static final int RSSI_UNSET = -1;
  public static final int PROGRESS_UNSET = -10;

  // A frame may hold 20 bytes but data is capped at 16; the 4-byte gap exists only as the
  // difference of these two values, so changing one does not adjust the other.
  public static final int BLE_MAX_FRAME_LENGTH = 20;
  public static final int MAX_DATA_LENGTH = 16;

  // Message-type codes step by 10, except APPLIANCE_STATE at 35, which sits between STATE and
  // CANCEL without breaking the spacing of the others.
  public static final int PARAM_BLE_TYPE_WRITE = 10;
  public static final int PARAM_BLE_TYPE_WRITE_LARGE = 20;

  public static final int PARAM_BLE_TYPE_STATE = 30;
  public static final int PARAM_BLE_TYPE_APPLIANCE_STATE = 35;

  public static final int PARAM_BLE_TYPE_CANCEL = 40;
  public static final int PARAM_BLE_TYPE_ACK = 50;
  public static final int PARAM_BLE_TYPE_NAK = 60;
  public static final int PARAM_BLE_TYPE_READ = 70;
  public static final int PARAM_BLE_TYPE_CLEAR_QUEUE = 80;

  // Same value as PROGRESS_UNSET, -10.
  public static final int ERROR_UNSET = -10;

  // GATT status codes
  public static final int GATT_SERVICE_STARTED = 0x08C;  /* Service already started */
  // These codes occupy the 0x80 to 0x8E range; the GATT_* constants in the low range further down
  // sit below 0x12. statusErrorToString maps each of them to a label.
  public static final int GATT_ENCRYPTED_NO_MITM = 0x08D;  /* insufficient authentication,
  man in the middle protection was possible but not performed */
  public static final int GATT_NOT_ENCRYPTED = 0x08E;  /* insufficient authentication */
  public static final int GATT_CMD_STARTED = 0x86;
  public static final int GATT_ERROR = 0x85;
  public static final int GATT_BUSY = 0x84;
  public static final int GATT_DB_FULL = 0x083;  /* 0x81~0xFF -- "application error" (defined by Service Specific spec) */
  public static final int GATT_ILLEGAL_PARAMETER = 0x087;  /* illegal parameter */
  public static final int GATT_NO_RESOURCES = 0x080;

  // 13 is 0x0D, which statusErrorToString matches through its literal 0x0D case and labels
  // GATT_INVALID_ATTRIBUTE_LENGTH, not by this constant's name.
  public static final int GATT_ERR_UNLIKELY = 13;

  // Low-range codes. Values 0x02, 0x03, 0x05 to 0x07, 0x0D and 0x0F have no constant here and
  // appear only as literals in statusErrorToString.
  public static final int GATT_INSUF_RESOURCE = 0x11;
  public static final int GATT_UNSUPPORT_GRP_TYPE = 0x10;
  public static final int GATT_NOT_LONG = 0xb;
  public static final int GATT_NOT_FOUND = 0xa;
  public static final int GATT_PREPARE_Q_FULL = 0x9;
  public static final int GATT_INSUF_AUTHORIZATION = 0x8;
  public static final int GATT_INSUF_KEY_SIZE = 0xc;

  public static final int GATT_INVALID_HANDLE = 0x1;
  public static final int GATT_INVALID_PDU = 0x4;
  public static final int GATT_AUTH_FAIL = 0x089;
  public static final int GATT_PENDING = 0x088;

  public static final int GATT_MORE = 0x08A;
  public static final int GATT_INVALID_CFG = 0x08B;
  public static final int GATT_INTERNAL_ERROR = 0x81;
  public static final int GATT_WRONG_STATE = 0x82;
  // Command keys. Some names and values differ, such as PARAM_BLE_KILL_SERVICE holding "iblestop",
  // so search by value as well as by name.
  public static final String PARAM_BLE_SCAN_DURATION = "iblescanduration";
  public static final String PARAM_BLE_SCAN_UUIDS = "iblescanuuids";
  public static final String PARAM_BLE_START = "iblestart";
  public static final String PARAM_BLE_KILL_SERVICE = "iblestop";
  public static final String PARAM_BLE_SCAN = "iblescan";
  public static final String PARAM_BLE_SCAN_STOP = "iblescanstop";
  public static final String PARAM_BLE_CONNECT = "ibleconnect";
  public static final String PARAM_BLE_DISCONNECT = "ibledisconnect";
  public static final String PARAM_BLE_DISABLE = "ibledisable";
  public static final String PARAM_BLE_AUTO_CONNECT = "ibleautoconnect";

  /* ---------------------------------------------------------------------------------------------
   * ----- INTENTS VALUES ----------------------------------------------------------------------
   * ---------------------------------------------------------------------------------------------
   */
  public static final String PARAM_BLE_TYPE = "ibletype";
  // Input extra keys; each is a distinct string, which is needed for them to coexist in one set of
  // extras without overwriting each other.
  public static final String PARAM_BLE_REMOVE_DEVICE = "ibleremoveappliance";
  public static final String PARAM_BLE_CONNECTED_DEVICES = "iblelistdevices";
  public static final String PARAM_BLE_EXTRA_APPLIANCE_ID = "ibleextraapplianceid";
  public static final String PARAM_BLE_EXTRA_DEVICE = "ibleextradevice";
  public static final String PARAM_BLE_EXTRA_CHARACTERISTIC = "ibleextracharacteristic";
  public static final String PARAM_BLE_EXTRA_COMMAND = "ibleextracommand";
  public static final String PARAM_BLE_EXTRA_FRAME = "ibleextraframe";
  public static final String PARAM_BLE_EXTRA_AUTO_CONNECT = "ibleextraautoconnect";
  public static final String PARAM_BLE_EXTRA_CALLBACK = "ibleextracallback";
  public static final String PARAM_BLE_EXTRA_ADD_APPLIANCE = "ibleextraaddappliance";
  public static final String PARAM_BLE_EXTRA_REQUEST_ID = "ibleextrarequestid";
  public static final String PARAM_BLE_EXTRA_ID = "ibleextraid";
  // CALLBACK MESSAGE RESULT
  public static final String PARAM_OUT_BLE_ADVERTISE_UUID = "obleadvertiseuuid";
  public static final String PARAM_OUT_BLE_APPLIANCE = "obleappliance";
  public static final String PARAM_OUT_BLE_APPLIANCE_ID = "obleapplianceid";
  // Unlike its neighbours, this value carries no "oble" prefix.
  public static final String PARAM_OUT_BLE_CHARACTERISTIC_UUID = "characteristic_uuid";
  public static final String PARAM_OUT_BLE_DEVICE = "obledevice";
  public static final String PARAM_OUT_BLE_DEVICES = "obledevices";
  public static final String PARAM_OUT_BLE_MSG = "oblemsg";
  public static final String PARAM_OUT_BLE_SERVICE_STATE = "obleservicestate";
  public static final String PARAM_OUT_BLE_GATT_STATE = "oblegattstate";
  public static final String PARAM_OUT_BLE_REQUEST_TYPE = "oblerequesttype";
  public static final String PARAM_OUT_BLE_REQUEST_CONTENT = "oblerequestcontent";
  public static final String PARAM_OUT_BLE_REQUEST_ID = "oblerequestid";
  public static final String PARAM_OUT_BLE_DEVICE_STATE = "obledevicestate";
  public static final String PARAM_OUT_BLE_PROGRESS = "obleprogress";
  public static final String PARAM_OUT_BLE_ERROR = "obleerror";
  public static final String PARAM_OUT_BLE_ERROR_METHOD = "obleerrormethod";
  public static final String PARAM_OUT_BLE_RSSI = "oblerssi";
  public static final String PARAM_OUT_BLE_SCAN_RECORD = "oblescanrecord";
  // INITIALIZATION STATE
  public static final String PARAM_OUT_STATE_HARDWARE_BLE = "ostatehardwareble";
  public static final String PARAM_OUT_STATE_HARDWARE_LOCATION = "ostatehardwarelocation";
  // These two hold "i" values despite following the output-state keys, and PARAM_BLE_STATE_DEVICE
  // holds "ibleserverdevice".
  public static final String PARAM_BLE_STATE_SERVICE = "iblestateservice";
  public static final String PARAM_BLE_STATE_DEVICE = "ibleserverdevice";
  // Debug keys all share the "ibledebugmanual" stem, while each constant name spells out its step
  // differently.
  public static final String PARAM_BLE_DEBUG_MANUAL_ON = "ibledebugmanualon";
  public static final String PARAM_BLE_DEBUG_MANUAL_OFF = "ibledebugmanualoff";
  public static final String PARAM_BLE_DEBUG_CONNECT = "ibledebugmanualconnect";
  public static final String PARAM_BLE_DEBUG_DISCOVER_SERVICES = "ibledebugmanualdiscover";
  public static final String PARAM_BLE_DEBUG_SEND_PASS_KEY = "ibledebugmanualpasskey";
  public static final String PARAM_BLE_DEBUG_GET_CHARACTERISTICS = "ibledebugmanualcharacteristic";
  // Unrelated in value to PERMISSION_REQUEST_COARSE_LOCATION (1) and REQUEST_LOCATION_ACTIVATION.
  public static final int REQUEST_CODE_LOCATION_PERMISSION = 150;

  // Switches over both STATE and STATE.HARDWARE codes. Java rejects duplicate case labels, so
  // values 10 to 12, shared by bond and hardware states, are matched once through the HARDWARE
  // constants and labelled with both meanings. Values with no case, such as STATE.UNSET (-1),
  // PAIRING_FAILED (88300) and HARDWARE.LOCATION_PERMISSION_OFF (86021), fall to "unknown".
  public static String bleStateToString(int _state) {
    String stateString;
    switch (_state) {
      case STATE.DISCONNECTED:
        stateString = "DISCONNECTED";
        break;
      case STATE.CONNECTING:
        stateString = "CONNECTING";
        break;
      case STATE.CONNECTED:
        stateString = "CONNECTED";
        break;
      case STATE.DISCONNECTING:
        stateString = "DISCONNECTING";
        break;
      // HARDWARE.OFF is 10, the same as STATE.BOND_NONE, so this one case covers both.
      case STATE.HARDWARE.OFF:
        stateString = "BOND_NONE OR OFF";
        break;
      case STATE.HARDWARE.TURNING_ON:
        stateString = "BONDING OR TURNING_ON";
        break;
      case STATE.HARDWARE.ON:
        stateString = "BONDED OR ON";
        break;
      case STATE.HARDWARE.TURNING_OFF:
        stateString = "TURNING_OFF";
        break;
      case STATE.HARDWARE.UNSUPPORTED:
        stateString = "UNSUPPORTED";
        break;
      case STATE.HARDWARE.LOCATION_OFF:
        stateString = "LOCATION_OFF";
        break;
      case STATE.HARDWARE.LOCATION_OFF_OPTIONAL:
        stateString = "LOCATION_OFF_OPTIONAL";
        break;
      // LOCATION_HARDWARE_AND_PERMISSION_ON is printed with the shorter label LOCATION_ON here,
      // unlike its full name in HARDWARE.getReadableValueFromInt.
      case STATE.HARDWARE.LOCATION_HARDWARE_AND_PERMISSION_ON:
        stateString = "LOCATION_ON";
        break;
      case STATE.HARDWARE.LOCATION_ON_OPTIONAL:
        stateString = "LOCATION_ON_OPTIONAL";
        break;
      case STATE.SERVICE_STARTED:
        stateString = "SERVICE_STARTED";
        break;
      case STATE.SERVICE_STOPPED:
        stateString = "SERVICE_STOPPED";
        break;
      case STATE.SERVICE_KILLED:
        stateString = "SERVICE_KILLED";
        break;
      case STATE.NOTIFY_ENABLED:
        stateString = "NOTIFY_ENABLED";
        break;
      case STATE.SCANNING:
        stateString = "SCANNING";
        break;
      case STATE.SCANNING_OVER:
        stateString = "SCANNING_OVER";
        break;
      case STATE.NOT_FOUND:
        stateString = "NOT_FOUND";
        break;
      case STATE.DETECTED:
        stateString = "DETECTED";
        break;
      case STATE.WRITING:
        stateString = "WRITING";
        break;
      case STATE.WRITE_SUCCESS:
        stateString = "WRITE_SUCCESS";
        break;
      case STATE.READY:
        stateString = "READY";
        break;
      case STATE.READY_TO_SYNC_PACKS:
        stateString = "READY_TO_SYNC_PACKS";
        break;
      case STATE.READY_TO_SYNC_RECIPES:
        stateString = "READY_TO_SYNC_RECIPES";
        break;
      case STATE.SYNC_OVER:
        stateString = "SYNC_OVER";
        break;
      case STATE.DEVICE_REMOVED:
        stateString = "DEVICE_REMOVED";
        break;
      case STATE.SCAN_FAILED:
        stateString = "SCAN_FAILED";
        break;
      case STATE.CONNECTION_FAILED_TOO_MANY_ATTEMPT:
        stateString = "CONNECTION_FAILED_TOO_MANY_ATTEMPT";
        break;
      case STATE.WRITE_FAILED:
        stateString = "WRITE_FAILED";
        break;
      case STATE.STACK_FAILED:
        stateString = "STACK_FAILED";
        break;
      default:
        stateString = "unknown";
    }

    // The raw number is always appended. For example, 2 gives "CONNECTED (2)" and 99 gives
    // "unknown (99)".
    return stateString + " (" + _state + ")";
  }

  // Maps GATT statuses, using constants where they exist and literals where none exist. It also
  // labels three STATE codes: LOCATION_OFF, CONNECTION_FAILED_TOO_MANY_ATTEMPT and STACK_FAILED.
  // Their values (86000, 88400, 88500) are far above every GATT code here, so the case labels stay
  // distinct. Any other value, such as 0x0E, gives "BLE ERROR unknown (14)".
  public static String statusErrorToString(int _status) {
    String status;

    switch (_status) {
      case 0:
        status = "BLE ERROR GATT_SUCCESS"; break;
      case GATT_INVALID_HANDLE:
        status = "BLE ERROR GATT_INVALID_HANDLE"; break;
      case 0x02:
        status = "BLE ERROR GATT_READ_NOT_PERMITTED GATT read operation is not permitted"; break;
      case 0x03:
        status = "BLE ERROR GATT_WRITE_NOT_PERMITTED write operation is not permitted"; break;
      case GATT_INVALID_PDU:
        status = "BLE ERROR GATT_INVALID_PDU"; break;
      case 0x05:
        status = "BLE ERROR GATT_INSUFFICIENT_AUTHENTICATION Insufficient authentication for a given operation"; break;
      case 0x06:
        status = "BLE ERROR GATT_REQUEST_NOT_SUPPORTED The given request is not supported"; break;
      case 0x07:
        status = "BLE ERROR GATT_INVALID_OFFSET A read or write operation was requested with an invalid offset"; break;
      case GATT_INSUF_AUTHORIZATION:
        status = "BLE ERROR GATT_INSUF_AUTHORIZATION"; break;
      case GATT_PREPARE_Q_FULL:
        status = "BLE ERROR GATT_PREPARE_Q_FULL"; break;
      case GATT_NOT_FOUND:
        status = "BLE ERROR GATT_NOT_FOUND"; break;
      case GATT_NOT_LONG:
        status = "BLE ERROR GATT_NOT_LONG"; break;
      case GATT_INSUF_KEY_SIZE:
        status = "BLE ERROR GATT_INSUF_KEY_SIZE"; break;
      case 0x0D:
        status = "BLE ERROR GATT_INVALID_ATTRIBUTE_LENGTH A write operation exceeds the maximum length of the attribute"; break;
      case 0x0F:
        status = "BLE ERROR GATT_INSUFFICIENT_ENCRYPTION Insufficient encryption for a given operation"; break;
      case GATT_UNSUPPORT_GRP_TYPE:
        status = "BLE ERROR GATT_UNSUPPORT_GRP_TYPE"; break;
      case GATT_INSUF_RESOURCE:
        status = "BLE ERROR GATT_INSUF_RESOURCE"; break;
      case GATT_NO_RESOURCES:
        status = "BLE ERROR GATT_NO_RESOURCES"; break;
      case GATT_INTERNAL_ERROR:
        status = "BLE ERROR GATT_INTERNAL_ERROR"; break;
      case GATT_WRONG_STATE:
        status = "BLE ERROR GATT_WRONG_STATE"; break;
      case GATT_DB_FULL:
        status = "BLE ERROR GATT_DB_FULL"; break;
      case GATT_BUSY:
        status = "BLE ERROR GATT_BUSY"; break;
      case GATT_ERROR:
        status = "BLE ERROR GATT_ERROR"; break;
      case GATT_CMD_STARTED:
        status = "BLE ERROR GATT_CMD_STARTED"; break;
      case GATT_ILLEGAL_PARAMETER:
        status = "BLE ERROR GATT_ILLEGAL_PARAMETER"; break;
      case GATT_PENDING:
        status = "BLE ERROR GATT_PENDING"; break;
      case GATT_AUTH_FAIL:
        status = "BLE ERROR GATT_AUTH_FAIL"; break;
      case GATT_MORE:
        status = "BLE ERROR GATT_MORE"; break;
      case GATT_INVALID_CFG:
        status = "BLE ERROR GATT_INVALID_CFG"; break;
      case GATT_SERVICE_STARTED:
        status = "BLE ERROR GATT_SERVICE_STARTED"; break;
      case GATT_ENCRYPTED_NO_MITM:
        status = "BLE ERROR GATT_ENCRYPTED_NO_MITM"; break;
      case GATT_NOT_ENCRYPTED:
        status = "BLE ERROR GATT_NOT_ENCRYPTED"; break;
      // 0x101 is the only GATT value here that does not fit in one byte.
      case 0x101:
        status = "BLE ERROR GATT_FAILURE A GATT operation failed, errors other than the above"; break;
      case STATE.HARDWARE.LOCATION_OFF:
        status = "BLE ERROR LOCATION_OFF"; break;
      case STATE.CONNECTION_FAILED_TOO_MANY_ATTEMPT:
        status = "BLE ERROR CONNECTION_FAILED_TOO_MANY_ATTEMPT"; break;
      case STATE.STACK_FAILED:
        status = "BLE ERROR STACK_FAILED"; break;
      default:
        status = "BLE ERROR unknown"; break;
    }

    // The number is appended in decimal. For example, GATT_ERROR (0x85) gives "BLE ERROR
    // GATT_ERROR (133)".
    return status + " (" + _status + ")";
  }

  // Prefixes the response suffix with the caller's package name. For example, package
  // "com.example.app" yields "com.example.app.action.BLE_MESSAGE_PROCESSED". A null context throws
  // NullPointerException.
  public static String getActionBleResponse(Context pContext) {
    return pContext.getPackageName() + ACTION_BLE_RESP;
  }

  // State codes are grouped in bands: 0 to 3 connection, 10 to 12 bonding, 220 to 222 service,
  // 5531 to 5535 notification and sync, 87452 to 87471 scan and write, 87600 model, and 88100 to
  // 88500 errors. Only the bond band collides with another class, namely HARDWARE's 10 to 13.
  @SuppressWarnings("WeakerAccess")
  public static class STATE {
    /**
     * Neither reader in this file has a case for -1, so it becomes "" here and "unknown (-1)" in
     * bleStateToString.
     */
    public static final int UNSET = -1;
    // Ble connexion state
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTING = 3;
    // Ble pairing state
    public static final int BOND_NONE = 10;
    public static final int BONDING = 11;
    public static final int BONDED = 12;
    // Ble services state
    public static final int SERVICE_STARTED = 220;
    public static final int SERVICE_STOPPED = 221;
    public static final int SERVICE_KILLED = 222;
    // Ble gatt NOTIFICATION NOTIFY_ENABLED and WRITE
    public static final int NOTIFY_ENABLED = 5531;
    public static final int READY = 5532;
    public static final int READY_TO_SYNC_PACKS = 5533;
    public static final int READY_TO_SYNC_RECIPES = 5534;
    public static final int SYNC_OVER = 5535;

    // Ble scanning callback values
    public static final int SCANNING = 87452;
    public static final int NOT_FOUND = 87453;
    public static final int DETECTED = 87454;
    public static final int SCANNING_OVER = 87455;

    public static final int WRITING = 87470;
    public static final int WRITE_SUCCESS = 87471;
    // Models state values
    public static final int DEVICE_REMOVED = 87600;
    // Service errors
    public static final int SCAN_FAILED = 88100;
    /**
     * CONNECTION_FAILED_TOO_MANY_ATTEMPT (88400) is declared after STACK_FAILED (88500), so
     * declaration order is not numeric order.
     */
    public static final int WRITE_FAILED = 88200;
    public static final int PAIRING_FAILED = 88300;
    public static final int STACK_FAILED = 88500;
    public static final int CONNECTION_FAILED_TOO_MANY_ATTEMPT = 88400;


    /**
     * Unlike bleStateToString, this returns the bare name with no number and knows only STATE
     * codes. Values 10 to 12 therefore come back as bond names; for example, HARDWARE.ON (12)
     * yields "BONDED". It covers PAIRING_FAILED, which bleStateToString does not.
     */
    public static final String getReadableValueFromInt(int _state) {
      String state;

      switch (_state) {
        case DISCONNECTED:
          state = "DISCONNECTED";
          break;
        case CONNECTING:
          state = "CONNECTING";
          break;
        case CONNECTED:
          state = "CONNECTED";
          break;
        case DISCONNECTING:
          state = "DISCONNECTING";
          break;
        case BOND_NONE:
          state = "BOND_NONE";
          break;
        case BONDING:
          state = "BONDING";
          break;
        case BONDED:
          state = "BONDED";
          break;
        case SERVICE_STARTED:
          state = "SERVICE_STARTED";
          break;
        case SERVICE_STOPPED:
          state = "SERVICE_STOPPED";
          break;
        case SERVICE_KILLED:
          state = "SERVICE_KILLED";
          break;
        case NOTIFY_ENABLED:
          state = "NOTIFY_ENABLED";
          break;
        case SCAN_FAILED:
          state = "SCAN_FAILED";
          break;
        case WRITE_FAILED:
          state = "WRITE_FAILED";
          break;
        case WRITING:
          state = "WRITING";
          break;
        case SCANNING:
          state = "SCANNING";
          break;
        case SCANNING_OVER:
          state = "SCANNING_OVER";
          break;
        case NOT_FOUND:
          state = "NOT_FOUND";
          break;
        case PAIRING_FAILED:
          state = "PAIRING_FAILED";
          break;
        case STACK_FAILED:
          state = "STACK_FAILED";
          break;
        case DETECTED:
          state = "DETECTED";
          break;
        case WRITE_SUCCESS:
          state = "WRITE_SUCCESS";
          break;
        case READY:
          state = "READY";
          break;
        case READY_TO_SYNC_PACKS:
          state = "READY_TO_SYNC_PACKS";
          break;
        case READY_TO_SYNC_RECIPES:
          state = "READY_TO_SYNC_RECIPES";
          break;
        case SYNC_OVER:
          state = "SYNC_OVER";
          break;
        case DEVICE_REMOVED:
          state = "DEVICE_REMOVED";
          break;
        case CONNECTION_FAILED_TOO_MANY_ATTEMPT:
          state = "CONNECTION_FAILED_TOO_MANY_ATTEMPT";
          break;
        default:
          // Unmatched values give an empty string, so this method never returns null.
          state = "";
      }

      return state;
    }

    /**
     * Adapter and location states. The location values start at 86000, clear of every STATE band,
     * but OFF through TURNING_OFF reuse 10 to 13.
     */
    @SuppressWarnings("WeakerAccess")
    public static class HARDWARE {
      public static final int OFF = 10;
      public static final int TURNING_ON = 11;
      public static final int ON = 12;
      public static final int TURNING_OFF = 13;
      public static final int UNSUPPORTED = 211;
      /**
       * HARDWARE.LOCATION_OFF is also matched in statusErrorToString. LOCATION_PERMISSION_OFF
       * (86021) is named only by this class's reader.
       */
      public static final int LOCATION_OFF = 86000;
      public static final int LOCATION_OFF_OPTIONAL = 86001;
      public static final int LOCATION_HARDWARE_AND_PERMISSION_ON = 86010;
      public static final int LOCATION_ON_OPTIONAL = 86011;
      public static final int LOCATION_PERMISSION_OFF = 86021;

      /**
       * For the shared values 10 to 12 this reader gives hardware names, so 12 yields "ON" here
       * but "BONDED" from STATE.getReadableValueFromInt. Which reader a caller picks decides the
       * label.
       */
      public static final String getReadableValueFromInt(int _state) {
        String state;

        switch (_state) {
          case OFF:
            state = "OFF";
            break;
          case TURNING_ON:
            state = "TURNING_ON";
            break;
          case ON:
            state = "ON";
            break;
          case TURNING_OFF:
            state = "TURNING_OFF";
            break;
          case UNSUPPORTED:
            state = "UNSUPPORTED";
            break;
          case LOCATION_OFF:
            state = "LOCATION_OFF";
            break;
          case LOCATION_OFF_OPTIONAL:
            state = "LOCATION_OFF_OPTIONAL";
            break;
          case LOCATION_ON_OPTIONAL:
            state = "LOCATION_ON_OPTIONAL";
            break;
          case LOCATION_HARDWARE_AND_PERMISSION_ON:
            state = "LOCATION_HARDWARE_AND_PERMISSION_ON";
            break;
          case LOCATION_PERMISSION_OFF:
            state = "LOCATION_PERMISSION_OFF";
            break;
          default:
            // As in the STATE reader, unmatched values become "" rather than null.
            state = "";
            break;
        }

        return state;
      }
    }
  }
}
