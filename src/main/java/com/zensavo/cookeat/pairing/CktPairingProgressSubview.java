package com.zensavo.cookeat.pairing;

import com.zensavo.modpairing.api.beans.subview.GSPairingProgressSubview;

/**
 * The pairing tutorial's progress step: the connection view the pairing module shows.
 */
public class CktPairingProgressSubview extends GSPairingProgressSubview {
}
