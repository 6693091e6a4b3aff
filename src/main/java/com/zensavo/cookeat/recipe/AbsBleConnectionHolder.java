/*
 * Connects a recipe add-on to a Bluetooth Low Energy appliance through GSBleManager, and opens a
 * pairing screen when a connection cannot be made. Whether a device is ready is reported by
 * posting sticky BleEvent objects on EventBus, tagged with mAddonId. Two kinds of appliance
 * listener share the manager: a one-shot listener that covers a single connectToAppliance attempt,
 * and a long-lived listener installed by onBecameStartup that mirrors the device's lifecycle into
 * events and analytics. onBecameStartup registers the listeners and onRemoved clears the sticky
 * event, disconnects and unregisters them all. Nearly every method reads mBleAppliance, so it must
 * be non-null before connecting or before any listener fires.
 */
package com.zensavo.cookeat.recipe;

import android.bluetooth.BluetoothDevice;

import com.zensavo.cookeat.analytics.AnalyticsUtils;
import com.zensavo.cookeat.appliance.AppliancePrefHelper;
import com.zensavo.cookeat.module.GSModulesHelper;
import com.zensavo.cookeat.pairing.CktDiscoveringSubview;
import com.zensavo.cookeat.pairing.CktPairingProgressSubview;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.modble.GSBleConstants;
import com.zensavo.modble.beans.GSBleAppliance;
import com.zensavo.modble.managers.AbsGSBleManager.OnBleApplianceEventListener;
import com.zensavo.modble.managers.AbsGSBleManager.OnBleHardwareEventListener;
import com.zensavo.modble.managers.AbsGSBleManager.OnBleServiceEventListener;
import com.zensavo.modble.managers.GSBleManager;
import com.zensavo.modble.parsers.AbsGSFrameParser;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modrecipes.api.beans.ConnectionType;
import com.zensavo.modrecipes.api.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.api.connectionholder.AbsConnectionHolder;
import com.zensavo.modrecipes.api.connectionholder.ApplianceMessage;
import com.zensavo.modrecipes.api.connectionholder.AppliancePairingState;
import com.zensavo.modrecipes.api.connectionholder.BleConnectionHolder;
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.TransferPackBinaryApplianceMessage;
import com.zensavo.modrecipes.api.connectionholder.appliancemessage.recipeupload.UploadRecipeApplianceMessage;
import com.zensavo.modrecipes.api.eventbus.BleEvent;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.ui.recipe.sbs.addon.AddonManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.UUID;

import kotlin.NotImplementedError;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * T is the concrete appliance type held in mBleAppliance and handed to GSBleManager for scanning;
 * subclasses supply the service UUID used to look it up.
 */
public abstract class AbsBleConnectionHolder<T extends GSBleAppliance> extends AbsConnectionHolder implements BleConnectionHolder {

	/**
	 * Every listener matches incoming devices against this object with equals, and initBLE may
	 * replace it with the first appliance the manager already knows for getApplianceServiceUUID.
	 */
	protected T mBleAppliance;
	/**
	 * Added to GSBleManager in initBLE only when the manager knows no appliance for the service
	 * UUID yet.
	 */
	protected AbsGSFrameParser mFrameParser;
	/**
	 * Resolves mAddonId into its AbsAddon in getAddon, which feeds the pairing-state, BLE-type and
	 * group-id lookups.
	 */
	protected AddonManager mAddonManager;

	/**
	 * Listener used to know when the device is ready after a connection scan.
	 */
	protected OnBleApplianceEventListener mConnectionApplianceListener;
	/**
	 * Long-lived listener kept in a field so clearBleApplianceListener can unregister it before
	 * setBluetoothApplianceEventListener adds a replacement.
	 */
	private OnBleApplianceEventListener mBleApplianceListener;
	/**
	 * Needed to open pairing; without it startPairingActivity only logs an error and returns.
	 */
	protected StartPairingActivityListener mStartPairingActivityListener;
	/**
	 * Tags every BleEvent this holder posts and selects the add-on returned by getAddon.
	 */
	protected long mAddonId;

	/**
	 * Only logs hardware state changes; it is added and removed together with
	 * mBleServiceEventListener.
	 */
	private final OnBleHardwareEventListener mBleHardwareEventListener = new OnBleHardwareEventListener() {
		@Override
		public void onBleHardwareStateChanged(int bleState) {
			CLog.logBleDebug("bleState " + GSBleConstants.bleStateToString(bleState));
		}
	};

	/**
	 * Turns service state changes, which are reported for the whole manager, into sticky BleEvent
	 * posts for this add-on.
	 */
	private final OnBleServiceEventListener mBleServiceEventListener = new OnBleServiceEventListener() {
		@Override
		public void onBleServiceStateChanged(int serviceState) {
			// Only report service state changes while the appliance is not ready
			if (!getBleAppliance().isReady()) {
				// Stays null for unhandled states, so nothing is posted for them.
				BleEvent bleEvent = null;
				switch (serviceState) {
					// Service state reported while scanning
					case 87452:
						bleEvent = new BleEvent(BleEvent.BleState.SCANNING, mAddonId);
						break;

					// Service state reported as disconnected unless a connection is in progress
					case 87455:
						// A connection attempt in progress is not reported as disconnected, so
						// subscribers keep the connecting state.
						if (!getBleAppliance().isConnecting()) {
							bleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, mAddonId);
						}
						break;

					default:
						break;
				}

				if (bleEvent != null) {
					// Sticky posting hands the latest state to subscribers that register later;
					// onRemoved removes it.
					EventBus.getDefault().postSticky(bleEvent);
				}
			}
		}

		@Override
		public void onBleError(int errorCode, String info, GSBleAppliance bleAppliance) {
			CLog.logBleError("error : " + errorCode + ", info : " + info);
		}
	};

	/**
	 * Resolved from Koin when the holder is created and used only to build pairing configs.
	 */
	private GSModulesHelper mModulesHelper = KoinJavaComponent.get(GSModulesHelper.class);

	public T getBleAppliance() {
		return mBleAppliance;
	}

	public AbsBleConnectionHolder(AddonManager addonManager) {
		mAddonManager = addonManager;
	}

	public abstract UUID getApplianceServiceUUID();

	public void setStartPairingActivityListener(StartPairingActivityListener startPairingActivityListener) {
		this.mStartPairingActivityListener = startPairingActivityListener;
	}

	/**
	 * startPairingActivity builds from a fresh builder on each call, so subclasses can override
	 * this to change the discovery and progress screens.
	 */
	public GSPairingUiParams.Builder getPairingUiParamsBuilder() {
		return new GSPairingUiParams.Builder()
				.setDiscoverStepSubview(new CktDiscoveringSubview())
				.setProgressStepSubview(new CktPairingProgressSubview());
	}

	/**
	 * Only TransferPackBinaryApplianceMessage is handled here; any other message type throws
	 * IllegalArgumentException unless a subclass overrides this method.
	 */
	@Override
	protected void sendMessage(ApplianceMessage applianceMessage) {
		if (applianceMessage instanceof TransferPackBinaryApplianceMessage) {
			TransferPackBinaryApplianceMessage message = (TransferPackBinaryApplianceMessage) applianceMessage;
			transferPackBinary(
					message.getBinary(),
					message.getContentIdDb(),
					message.getLang(),
					message.getContentName(),
					message.getOnTransferBinaryStateChanged());
		} else {
			throw new IllegalArgumentException("Unknown appliance message type : " + applianceMessage);
		}
	}

	@Override
	protected Completable sendCompletableMessage(ApplianceMessage applianceMessage) {
		// Returns a failed Completable rather than throwing, so a subscriber receives the
		// NotImplementedError through onError.
		return Completable.error(new NotImplementedError("Will never be called in current workflow"));
	}

    @Override
    public Completable pushRecipe(RecipesRecipe recipe) {
        // pushRecipe likewise fails through onError instead of throwing.
        return Completable.error(new IllegalStateException("Should not happend"));
    }

    @Override
    public void uploadRecipeToProduct(UploadRecipeApplianceMessage uploadRecipe) {
        // Routed through sendMessage, so the upload message must be a type that sendMessage
        // accepts.
        sendMessage(uploadRecipe);
    }

    /**
     * Registers the BLE receiver, then adopts the first appliance the manager already knows for
     * the service UUID. If there is none, the existing mBleAppliance is set to auto-connect once a
     * scan finds it, and the frame parser is added so its frames can be decoded.
     */
    protected void initBLE() {
		GSBleManager bleManager = GSBleManager.getInstance();

		bleManager.registerBleReceiver();

		// Only the first appliance found for this service is used
		List<GSBleAppliance> bleAppliances = bleManager.getBleAppliances(getApplianceServiceUUID());
		GSBleAppliance bleAppliance = bleAppliances.isEmpty() ? null : bleAppliances.get(0);

		if (bleAppliance == null) {
			mBleAppliance.setIsAutoConnectOnScan(true);
			bleManager.addFrameParser(mFrameParser);
		} else {
			//noinspection unchecked
			mBleAppliance = (T) bleAppliance;
		}
	}

	/**
	 * Non-silent variant: a device that was never paired, is not found or disconnects leads to the
	 * pairing activity.
	 */
	protected void connectToAppliance(String accessoryDomain, int pairingMode, OnDeviceReadyListener listener) {
		connectToAppliance(accessoryDomain, pairingMode, listener, false);
	}

	/**
	 * Tries to connect to the appliance.
	 * If the appliance is never paired, not found or disconnected, the pairing activity is started.
	 * In silent mode, the pairing activity is never started.
	 *
	 * @param accessoryDomain accessoryDomain
	 * @param listener        Listener used when the product is ready.
	 * @param silentMode      If true, the pairing activity will not be started if an error occurs.
	 */
	protected void connectToAppliance(String accessoryDomain, int pairingMode, OnDeviceReadyListener listener, boolean silentMode) {
		//In silent mode we check if bluetooth is enabled, if not, do nothing
		if (silentMode && !GSBleManager.getInstance().isHardwareEnabled()) {
			return;
		}

		// initBLE runs before the ready check so that mBleAppliance may first be swapped for the
		// instance the manager already tracks.
		initBLE();
		//If the appliance is already ready, nothing to do, execute listener
		if (mBleAppliance.isReady()) {
			listener.onDeviceReady();
			return;
		}

		// The checks run in order: never paired passes pairing reason -1, then invalid Bluetooth
		// prerequisites pass reason 0. Silent mode skips both and goes straight to scanning.
		if (!silentMode && !AppliancePrefHelper.isBleApplianceAlreadyPaired(accessoryDomain)) {
			//Device has never been paired, let's pair it
			startPairingActivity(accessoryDomain, mBleAppliance, pairingMode, -1, listener);
			return;
		}
		if (!silentMode && !GSPairingApi.getInstance().isBluetoothPrerequisiteValid()) {
			//Device has been paired but the bluetooth prerequisites are not valid, let's pair it again
			startPairingActivity(accessoryDomain, mBleAppliance, pairingMode, 0, listener);
			return;
		}

		// An attempt already underway keeps its own listener; returning here avoids replacing that
		// listener and starting a second scan.
		if (mBleAppliance.isConnecting()) {
			return;
		}

		// Clearing first keeps at most one connection listener per holder, so callbacks from an
		// earlier attempt cannot call the new listener.
		clearConnectionApplianceListener();
		createConnectionApplianceListener(accessoryDomain, pairingMode, listener, silentMode);

		// The listener is registered before the scan starts, so no result of this scan is missed.
		GSBleManager.getInstance().scan(15, mBleAppliance);
	}

	/**
	 * One-shot listener for a single connect attempt: the first outcome for mBleAppliance
	 * unregisters it. Ready calls the caller's listener. Not found and disconnected open pairing
	 * with reasons 1 and 2, unless in silent mode.
	 */
	private void createConnectionApplianceListener(final String accessoryDomain, final int pairingMode, final OnDeviceReadyListener listener, final boolean silentMode) {
		mConnectionApplianceListener = new OnBleApplianceEventListener() {

			@Override
			public void onDeviceDetected(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, UUID serviceUuid) {
			}

			@Override
			public void onDeviceBonding(GSBleAppliance device) {
			}

			@Override
			public void onDeviceConnecting(GSBleAppliance device) {
			}

			@Override
			public void onDeviceConnected(GSBleAppliance device) {
			}

			@Override
			public void onDeviceDisconnected(GSBleAppliance device) {
				if (mBleAppliance.equals(device)) {
					clearConnectionApplianceListener();
					if (!silentMode) {
						startPairingActivity(accessoryDomain, mBleAppliance, pairingMode, 2, listener);
					}
				}
			}

			@Override
			public void onDeviceNotFound(GSBleAppliance device) {
				if (mBleAppliance.equals(device)) {
					clearConnectionApplianceListener();
					if (!silentMode) {
						startPairingActivity(accessoryDomain, mBleAppliance, pairingMode, 1, listener);
					}
				}
			}

			@Override
			public void onDeviceReady(GSBleAppliance device) {
				if (mBleAppliance.equals(device)) {
					clearConnectionApplianceListener();
					listener.onDeviceReady();
				}
			}

			@Override
			public void onProgressChanged(GSBleAppliance device, UUID uuid, int progress) {
			}

			@Override
			public void onRequestCompleted(GSBleAppliance bleAppliance, UUID uuid, long requestId, boolean success) {
			}

			@Override
			public void onDeviceRemoved(GSBleAppliance device) {
				// Unlike the other handled callbacks, this one has no device equality check, so
				// the removal of any appliance ends the attempt.
				clearConnectionApplianceListener();
			}

			@Override
			public void onFrameReceived(GSBleAppliance bleAppliance, UUID charUuid, String frame) {
			}
		};
		GSBleManager.getInstance().addOnBleApplianceEventListener(mConnectionApplianceListener);
	}

	/**
	 * Fetches a pairing config asynchronously, then on the main thread asks
	 * mStartPairingActivityListener to open pairing. The exit listener removes itself on every
	 * exit path. Only success marks the domain as paired, so later connects skip the never-paired
	 * branch, and only success calls the ready listener; failure and cancel leave it uncalled.
	 */
	protected final void startPairingActivity(String domain, GSBleAppliance bleAppliance, int pairingMode, int pairingReason, OnDeviceReadyListener listener) {
		if (mStartPairingActivityListener == null) {
			Timber.e("No startPairingListener, cannot start PairingActivity without.");
			return;
		}
		GSPairingUiParams gsPairingUiParams = getPairingUiParamsBuilder().build();
		// If building the config fails, the error is only logged and the ready listener is never
		// called.
		mModulesHelper.getPairingApiConfig(bleAppliance, pairingMode, pairingReason, gsPairingUiParams)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(gsPairingConfigBuilder -> {
					mStartPairingActivityListener.startPairingActivity(gsPairingConfigBuilder, new GSPairingExitTutorialListener() {
						@Override
						public void onExitSuccess() {
							GSPairingApi.getInstance().removeExitTutorialListener(this);
							AppliancePrefHelper.setBleApplianceAlreadyPaired(domain, true);
							listener.onDeviceReady();
						}

						@Override
						public void onExitFail(boolean fatalError) {
							GSPairingApi.getInstance().removeExitTutorialListener(this);
						}

						@Override
						public void onExitCancel() {
							GSPairingApi.getInstance().removeExitTutorialListener(this);
						}
					});
				}, throwable -> Timber.e(throwable, "Cannot build pairing config, PairingActivity not started."));
	}

	/**
	 * Replaces any previous long-lived listener, then mirrors each lifecycle callback for
	 * mBleAppliance into sticky BleEvent posts, debug logs and analytics.
	 */
	protected void setBluetoothApplianceEventListener() {
		clearBleApplianceListener();
		mBleApplianceListener = new OnBleApplianceEventListener() {

			// Starts true, so the first ready callback after registration runs onApplianceReady.
			// Disconnect, not found and removal set it back to true. For example, the sequence
			// ready, ready, disconnected, ready runs onApplianceReady on the first and last ready
			// only.
			private boolean mWasDeviceDisconnected = true;

			@Override
			public void onDeviceDetected(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord, UUID
					serviceUuid) {
			}

			@Override
			public void onDeviceBonding(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceBonding : " + bleAppliance);

					BleEvent bleEvent = new BleEvent(BleEvent.BleState.BONDING, mAddonId);
					EventBus.getDefault().postSticky(bleEvent);
				}
			}

			@Override
			public void onDeviceConnecting(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceConnecting : " + bleAppliance);

					BleEvent bleEvent = new BleEvent(BleEvent.BleState.CONNECTING, mAddonId);
					EventBus.getDefault().postSticky(bleEvent);
				}
			}

			@Override
			public void onDeviceConnected(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceConnected : " + bleAppliance);
				}
			}

			@Override
			public void onDeviceDisconnected(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceDisconnected : " + bleAppliance);

					BleEvent bleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, mAddonId);
					EventBus.getDefault().postSticky(bleEvent);

					// A disconnected analytics event is sent on every disconnect callback for this
					// appliance.
					sendDataTrackingEvent(bleAppliance, false);
					mWasDeviceDisconnected = true;
				}
			}

			@Override
			public void onDeviceNotFound(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceNotFound : " + bleAppliance);

					BleEvent bleEvent = new BleEvent(BleEvent.BleState.NOT_FOUND, mAddonId);
					EventBus.getDefault().postSticky(bleEvent);

					mWasDeviceDisconnected = true;
				}
			}

			@Override
			public void onDeviceReady(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceReady : " + bleAppliance);

					BleEvent bleEvent = new BleEvent(BleEvent.BleState.READY, mAddonId);
					EventBus.getDefault().postSticky(bleEvent);

					// The READY event and the connected analytics event go out on every ready
					// callback, repeats included; only onApplianceReady is gated by
					// mWasDeviceDisconnected.
					sendDataTrackingEvent(bleAppliance, true);

					if (mWasDeviceDisconnected) {
						mWasDeviceDisconnected = false;
						onApplianceReady(bleAppliance);
					}
				}
			}

			@Override
			public void onProgressChanged(GSBleAppliance bleAppliance, UUID uuid, int progress) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onProgressChanged : " + bleAppliance + " - " + progress);
				}
			}

			@Override
			public void onRequestCompleted(GSBleAppliance bleAppliance, UUID uuid, long requestId, boolean isSuccessful) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onRequestCompleted : " + bleAppliance + " - " + requestId + " success : " + isSuccessful);
				}
			}

			@Override
			public void onDeviceRemoved(GSBleAppliance bleAppliance) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onDeviceRemoved : " + bleAppliance);
					mWasDeviceDisconnected = true;
				}
			}

			@Override
			public void onFrameReceived(GSBleAppliance bleAppliance, UUID uuid, String s) {
				if (mBleAppliance.equals(bleAppliance)) {
					CLog.logBleDebug("onFrameReceived : " + bleAppliance + " - " + s);
				}
			}
		};
		GSBleManager.getInstance().addOnBleApplianceEventListener(mBleApplianceListener);
	}

	/**
	 * Called when the bluetooth appliance is ready.
	 *
	 * @param bleAppliance bleAppliance
	 */
	@SuppressWarnings("WeakerAccess")
	//This method may be used by children
	protected void onApplianceReady(GSBleAppliance bleAppliance) {
		//Default implementation does nothing
	}

	/**
	 * Both listeners receive events for the whole manager; onBecameStartup adds them and
	 * clearBluetoothHardwareStateChangedListeners removes them.
	 */
	protected void setBluetoothHardwareStateChangedListeners() {
		GSBleManager.getInstance().addOnBleServiceEventListener(mBleServiceEventListener);
		GSBleManager.getInstance().addOnBleHardwareEventListener(mBleHardwareEventListener);
	}

	protected void clearBluetoothHardwareStateChangedListeners() {
		GSBleManager.getInstance().removeOnBleServiceEventListener(mBleServiceEventListener);
		GSBleManager.getInstance().removeOnBleHardwareEventListener(mBleHardwareEventListener);
	}

	@Override
	public void onRemoved() {
		// The sticky event is removed first so that a stale state is not delivered to subscribers
		// that register after this holder is gone.
		EventBus.getDefault().removeStickyEvent(BleEvent.class);
		this.disconnect();

		clearBluetoothHardwareStateChangedListeners();
		clearBleApplianceListener();
		clearConnectionApplianceListener();
	}

	@Override
	public void onBecameStartup() {
		// DISCONNECTED is posted as the starting sticky state before any listener is registered,
		// so subscribers see a state before the first callback arrives.
		BleEvent bleEvent = new BleEvent(BleEvent.BleState.DISCONNECTED, mAddonId);
		EventBus.getDefault().postSticky(bleEvent);

		setBluetoothHardwareStateChangedListeners();
		setBluetoothApplianceEventListener();
	}

	@Override
	public boolean isApplianceConnected() {
		return mBleAppliance.isReady();
	}

	@Override
	public Single<AppliancePairingState> getAppliancePairingState() {
		// The state is worked out when the Single is subscribed; a missing add-on is reported as
		// NEVER_PAIRED.
		return Single.create(emitter -> {
			AppliancePairingState pairingState = AppliancePairingState.NEVER_PAIRED;
			AbsAddon addon = getAddon();
			if (addon != null && AppliancePrefHelper.isBleApplianceAlreadyPaired(addon.getDomain())) {
				pairingState = AppliancePairingState.ALREADY_PAIRED;
			}
			emitter.onSuccess(pairingState);
		});
	}

	protected void clearConnectionApplianceListener() {
		if (mConnectionApplianceListener != null) {
			GSBleManager.getInstance().removeOnBleApplianceEventListener(mConnectionApplianceListener);
			mConnectionApplianceListener = null;
		}
	}

	protected void clearBleApplianceListener() {
		if (mBleApplianceListener != null) {
			GSBleManager.getInstance().removeOnBleApplianceEventListener(mBleApplianceListener);
			mBleApplianceListener = null;
		}
	}

    @Override
    public void recoverConnection() {
        // Reconnects only when the add-on's domain is marked as paired; an unpaired holder does
        // nothing.
        if (isAppliancePaired()) {
            this.connect(true);
        }
    }

	protected AbsAddon getAddon() {
		// Returns null when the manager has no add-on for mAddonId; every caller in this class
		// checks for that.
		return mAddonManager.getAddonForId(mAddonId);
	}

	protected boolean isApplianceBle() {
		AbsAddon addon = getAddon();
		// A missing add-on counts as not BLE.
		return addon != null && addon.getAppliance().getConnectionType() == ConnectionType.BLE;
	}

	protected boolean isAppliancePaired() {
		// Like getApplianceGroupId, a missing addon is treated as not paired.
		AbsAddon addon = getAddon();
		return addon != null && AppliancePrefHelper.isBleApplianceAlreadyPaired(addon.getDomain());
	}

	public String getApplianceGroupId() {
		AbsAddon addon = getAddon();
		return addon != null ? addon.getApplianceGroupId() : null;
	}

	@Override
	public void refresh() {
		// Refreshes the manager's state only when it tracks this appliance.
		if (GSBleManager.getInstance().getBleAppliance(getBleAppliance()) != null) {
			GSBleManager.getInstance().refreshState();
		}
	}

	public void sendDataTrackingEvent(GSBleAppliance bleAppliance, boolean deviceReady) {
		// Picks the connected or the disconnected analytics event for the appliance.
		if (deviceReady) {
			AnalyticsUtils.sendApplianceConnectedEvent(bleAppliance);
		} else {
			AnalyticsUtils.sendApplianceDisconnectedEvent(bleAppliance);
		}
	}

    public boolean isConnectionReady() {
        // Same readiness check as isApplianceConnected.
        return getBleAppliance().isReady();
    }

    @FunctionalInterface
    public interface OnDeviceReadyListener {
		void onDeviceReady();
	}

	@FunctionalInterface
	public interface StartPairingActivityListener {

		/**
		 * @param gsPairingConfigBuilder A config builder that is prerequisite filled with reason, product to pair etc.
		 *                               It's added to this one for listener use
		 * @param onExitTutorialListener Listener when pairing exit tutorial, used to manage onExit...
		 */
		void startPairingActivity(GSPairingConfig.Builder gsPairingConfigBuilder, GSPairingExitTutorialListener onExitTutorialListener);
	}
}
