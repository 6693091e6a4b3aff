/*
 * Plays back a scripted sequence of cooking statuses on a timer instead of reading them from an
 * appliance, and treats refresh requests as instantly done. Two scripts are built when the service
 * is constructed: a recipe-mode one made from the step, operation and parameter generators below,
 * and a manual-mode one built around a single fixed program. cookingStatusList picks which script
 * is played. subscribeToCookingStatus reads the entry at a shared index on each tick and then
 * advances that index, so the script loops forever. Because the index is one field, every
 * subscription on the same instance moves the same cursor.
 */
package com.zensavo.cookeat.iot.services.cookingstatus

import com.zensavo.cookeat.addons.companion.CompanionAppliance
import com.zensavo.modcore.model.iot.IotAppliance
import com.zensavo.modrecipes.api.beans.iot.CookingStatus
import com.zensavo.modrecipes.api.beans.iot.IotOperation
import com.zensavo.modrecipes.api.beans.iot.IotOperationParameter
import com.zensavo.modrecipes.api.beans.iot.IotProgram
import com.zensavo.modrecipes.api.beans.iot.IotRecipe
import com.zensavo.modrecipes.api.beans.iot.IotStep
import com.zensavo.modrecipes.api.beans.iot.IotStepType
import com.zensavo.modrecipes.api.beans.iot.IotVariant
import io.reactivex.Completable
import io.reactivex.Flowable
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Delay before the first emission, read as seconds by subscribeToCookingStatus.
 */
private const val MESSAGE_INITIAL_DELAY = 2L

/**
 * Seconds between emissions after the first one, so statuses go out at 2 s, 7 s, 12 s and so on.
 */
private const val MESSAGE_PERIOD = 5L

/**
 * Implementation of CookingStatusService that sends (doesn't compute) cooking status, and does nothing when
 * refreshing the cooking status.
 *
 * The content of the crafted iot cooking status can be edited to match your needs.
 */
class StubCookingStatusService : CookingStatusService {

    /**
     * Position of the next status to send. It is read in map, advanced in doOnNext and always kept
     * below the list size by the modulo there.
     */
    private var index = 0

    /** Stubbed status of a cooking (recipe/step) for appliances */
    private val cookingRecipe: List<CookingStatus> = listOf(
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(0),
            currentStatus = CookingStatus.Status.STOPPED,
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(0),
            currentStatus = CookingStatus.Status.READY,
            currentOperation = generateIotOperation(0),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(0),
            currentStatus = CookingStatus.Status.COOKING,
            currentOperation = generateIotOperation(0),
            remainingTime = getRemainingTime(0),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(1),
            currentStatus = CookingStatus.Status.COOKING,
            currentOperation = generateIotOperation(1),
            remainingTime = getRemainingTime(1),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(1),
            currentStatus = CookingStatus.Status.PAUSED,
            currentOperation = generateIotOperation(1),
            remainingTime = getRemainingTime(1),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(1),
            currentStatus = CookingStatus.Status.COOKING,
            currentOperation = generateIotOperation(1),
            remainingTime = getRemainingTime(1),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(2),
            currentStatus = CookingStatus.Status.COOKING,
            currentOperation = generateIotOperation(2),
            remainingTime = getRemainingTime(2),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(3),
            currentStatus = CookingStatus.Status.KEEP_WARM,
            currentOperation = generateIotOperation(3),
            mode = CookingStatus.Mode.RECIPE
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentRecipe = generateIotRecipe(),
            currentStep = generateIotStep(3),
            currentStatus = CookingStatus.Status.DONE,
            currentOperation = generateIotOperation(3),
            mode = CookingStatus.Mode.RECIPE
        )
    )
    /**
     * The manual script has six entries: READY, then WARMING at progress 5, 40, 85 and 100, then a
     * DONE entry that carries no operation and no mode. All Date values in both scripts are fixed
     * when the service is constructed, not when an entry is sent.
     */
    private val cookingManual: List<CookingStatus> = listOf(
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentStatus = CookingStatus.Status.READY,
            currentOperation = generateManualLowPressureCookingOperation(),
            mode = CookingStatus.Mode.MANUAL
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentStatus = CookingStatus.Status.WARMING,
            progress = 5,
            currentOperation = generateManualLowPressureCookingOperation(),
            mode = CookingStatus.Mode.MANUAL
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentStatus = CookingStatus.Status.WARMING,
            progress = 40,
            currentOperation = generateManualLowPressureCookingOperation(),
            mode = CookingStatus.Mode.MANUAL
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentStatus = CookingStatus.Status.WARMING,
            progress = 85,
            currentOperation = generateManualLowPressureCookingOperation(),
            mode = CookingStatus.Mode.MANUAL
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentStatus = CookingStatus.Status.WARMING,
            progress = 100,
            currentOperation = generateManualLowPressureCookingOperation(),
            mode = CookingStatus.Mode.MANUAL
        ),
        CookingStatus(
            eventDate = Date(),
            operationStart = Date(),
            currentStatus = CookingStatus.Status.DONE
        )
    )
    /**
     * Chooses the script that is played back. The recipe script is still built on construction
     * even though it is not selected here.
     */
    private val cookingStatusList = cookingManual

    /**
     * Each interval tick is replaced by the entry at the current index, and the tick count itself
     * is ignored.
     */
    override fun subscribeToCookingStatus(iotAppliance: IotAppliance): Flowable<CookingStatus> {
        return Flowable.interval(MESSAGE_INITIAL_DELAY, MESSAGE_PERIOD, TimeUnit.SECONDS)
            .map {
                // Logs a one-based position, so index 0 of the six manual entries prints as 1/6.
                Timber.d("Sending stubbed cooking status n°%d/%d", index + 1, cookingStatusList.size)
                getCookingStatus()
            }
            .doOnNext {
                // Runs after the entry has been taken in map, so the next tick sends the following
                // entry. With six entries, index 5 wraps to 0, and DONE is followed by READY
                // again.
                index = (index + 1) % cookingStatusList.size
            }
    }

    override fun refreshCookingStatus(): Completable {
        // Completes immediately. It does not reset or move the playback index.
        return Completable.complete()
    }

    private fun getCookingStatus(): CookingStatus {
        // If the selected list were empty, this lookup would throw on the first tick, before the
        // modulo in doOnNext is reached.
        return cookingStatusList[index]
    }

    /**
     * Every recipe-mode entry gets an equal but separate recipe with the same id, title and
     * variant.
     */
    private fun generateIotRecipe(): IotRecipe {
        return IotRecipe(
            functionalId = "/v1/recipes/954248/",
            title = "Pudding pommes au chia",
            variant = IotVariant(
                "313609"
            )
        )
    }

    /**
     * The id is a fresh random number as text on each call, so two entries with the same stepIndex
     * still carry different step ids.
     */
    private fun generateIotStep(stepIndex: Int): IotStep {
        return IotStep(kotlin.math.abs(kotlin.random.Random.nextInt()).toString(), stepIndex,
            IotStepType("Random step type key", "Random step type name"))
    }

    /**
     * The program is chosen by position: 0 gives MANUAL, 1 gives DESSERT, 2 gives MANUAL and 3
     * gives UNKNOWN. The id comes from that selection's progIdConnect and the display name from
     * its enum name. stepIndex must be between 0 and 3, or the list lookup throws.
     */
    private fun generateIotOperation(stepIndex: Int): IotOperation {
        val program = IotProgram(
            listOf(
                CompanionAppliance.Selection.MANUAL,
                CompanionAppliance.Selection.DESSERT,
                CompanionAppliance.Selection.MANUAL,
                CompanionAppliance.Selection.UNKNOWN
            )[stepIndex].progIdConnect,
            listOf(
                CompanionAppliance.Selection.MANUAL,
                CompanionAppliance.Selection.DESSERT,
                CompanionAppliance.Selection.MANUAL,
                CompanionAppliance.Selection.UNKNOWN
            )[stepIndex].name
        )
        // The parameters use the same stepIndex, so the program and its settings stay aligned with
        // each other.
        return IotOperation(program, generateIotOperationParameters(stepIndex))
    }

    /**
     * Every manual entry uses this program with an empty parameter list.
     */
    private fun generateManualLowPressureCookingOperation(): IotOperation {
        val program = IotProgram("PROGRAM_200066",
            "Low Pressure Cooking")
        return IotOperation(program, emptyList())
    }

    /**
     * Builds four parameters in a fixed order: duration, temperature, speed, keep warm. For
     * example, stepIndex 1 gives duration "720", temperature "85", the V4 speed's stepValue and
     * keep warm "0". The fixed four-element lists limit stepIndex to 0 through 3.
     */
    private fun generateIotOperationParameters(stepIndex: Int): List<IotOperationParameter> {
        val parameters = mutableListOf<IotOperationParameter>()

        // Setting duration
        parameters.add(IotOperationParameter(
                listOf("60", "720", "390", "-1")[stepIndex], "DURATION"))
        // Setting temperature
        parameters.add(IotOperationParameter(
                listOf("-1", "85", "70", "-1")[stepIndex], "TEMPERATURE"))
        // Setting speed
        parameters.add(IotOperationParameter(listOf(
                CompanionAppliance.CompanionMotorSpeed.V6,
                CompanionAppliance.CompanionMotorSpeed.V4,
                CompanionAppliance.CompanionMotorSpeed.V7,
                CompanionAppliance.CompanionMotorSpeed.OFF
        )[stepIndex].stepValue, "SPEED"))
        // Setting keep warm
        parameters.add(IotOperationParameter("0", "KEEP_WARM"))

        return parameters
    }

    /**
     * Returns a random value from 0 up to, but not including, 60, 720 or 390 for stepIndex 0, 1 or
     * 2, which keeps it below that step's DURATION parameter. Only indices 0 to 2 are valid here,
     * which is why the recipe entries for step 3 set no remainingTime.
     */
    private fun getRemainingTime(stepIndex: Int): Long {
        return kotlin.random.Random.nextLong(listOf(60L, 720L, 390L)[stepIndex])
    }
}
