/*
 * Stands in for the remote source by returning a fixed configuration parsed from embedded JSON,
 * with no network call. Both methods ignore their arguments and follow the same path. They check
 * the device airplane-mode setting and fail if it is on; otherwise they parse the same JSON. The
 * work runs on the IO scheduler, and every subscription parses the text afresh.
 */
package com.zensavo.modconfiguration.api.repository.remote

import android.content.Context
import android.provider.Settings

import com.google.gson.Gson
import com.zensavo.modconfiguration.api.repository.model.dcpmodel.DcpConfiguration
import com.zensavo.modconfiguration.api.service.GsonFactory

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ConfigurationStubDataSource(val context: Context) : ConfigurationRemoteDataSource {

    /**
     * The embedded text is parsed on every call, so each subscriber gets a new configuration
     * object.
     */
    private val gson: Gson = GsonFactory().createGson()
    /**
     * The fixed response holds two markets: the first has one locale, and the second has two
     * locales that share one language. Both upgrade flags are false and the fallback is NONE.
     * Field names must match what DcpConfiguration and its Gson setup expect, otherwise those
     * fields are left at their defaults.
     */
    private val stubSuccessResponse = "{\n" +
            "  \"specificFields\": {\n" +
            "    \"adresse\": \"https://config-stub.example\"\n" +
            "  },\n" +
            "  \"clientId\": \"YOUR_CLIENT_ID\",\n" +
            "  \"availableDomains\": [\n" +
            "    \"PRO_STUB\",\n" +
            "    \"PRO_STUB\"\n" +
            "  ],\n" +
            "  \"availableMarkets\": [\n" +
            "    \"GS_STUB_FR\",\n" +
            "    \"GS_STUB_GB\"\n" +
            "  ],\n" +
            "  \"mustUpgrade\": false,\n" +
            "  \"shouldUpgrade\": false,\n" +
            "  \"markets\": [\n" +
            "    {\n" +
            "      \"name\": \"GS_STUB_FR\",\n" +
            "      \"availableLangs\": [\n" +
            "        \"fr\"\n" +
            "      ],\n" +
            "      \"profilePerimeter\": \"MOULINEX_FR\",\n" +
            "      \"defaultLang\": \"fr\",\n" +
            "      \"rcuBaseUrl\": \"https://uat-portal.example/core/\",\n" +
            "      \"rcuMarket\": \"FR\",\n" +
            "      \"rcuBrand\": \"moulinex\",\n" +
            "      \"rcuDefaultLang\": \"fr\",\n" +
            "      \"locales\": [\n" +
            "        {\n" +
            "          \"country\": \"FR\",\n" +
            "          \"lang\": \"fr\",\n" +
            "          \"rcuLang\": \"fr\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"defaultAppliances\": [\n" +
            "        {\n" +
            "          \"domain\": \"PRO_COO\",\n" +
            "          \"applianceId\": \"APPLIANCE_1050\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"domain\": \"PRO_CAK\",\n" +
            "          \"applianceId\": \"APPLIANCE_1040\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"specificFields\": {\n" +
            "        \"continent\": \"EUROPE\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"GS_STUB_GB\",\n" +
            "      \"availableLangs\": [\n" +
            "        \"en\"\n" +
            "      ],\n" +
            "      \"profilePerimeter\": \"TEFAL_GB\",\n" +
            "      \"defaultLang\": \"en\",\n" +
            "      \"rcuBaseUrl\": \"https://uat-portal.example/core/\",\n" +
            "      \"rcuMarket\": \"GB\",\n" +
            "      \"rcuBrand\": \"tefal\",\n" +
            "      \"rcuDefaultLang\": \"en\",\n" +
            "      \"locales\": [\n" +
            "        {\n" +
            "          \"country\": \"GB\",\n" +
            "          \"lang\": \"en\",\n" +
            "          \"rcuLang\": \"enGB\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"country\": \"IE\",\n" +
            "          \"lang\": \"en\",\n" +
            "          \"rcuLang\": \"enGB\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"defaultAppliances\": [\n" +
            "        {\n" +
            "          \"domain\": \"PRO_COO\",\n" +
            "          \"applianceId\": \"APPLIANCE_1050\"\n" +
            "        },\n" +
            "        {\n" +
            "          \"domain\": \"PRO_CAK\",\n" +
            "          \"applianceId\": \"APPLIANCE_1040\"\n" +
            "        }\n" +
            "      ],\n" +
            "      \"specificFields\": {\n" +
            "        \"continent\": \"\"\n" +
            "      }\n" +
            "    }\n" +
            "  ],\n" +
            "  \"fallback\": \"NONE\"\n" +
            "}"

    /**
     * Country, language and version are never read, so a request for any market returns both stub
     * markets. The airplane check runs when the Single is subscribed, not when it is created.
     */
    override fun getConfiguration(versionName: String, country: String, lang: String): Single<DcpConfiguration> = Single.create<DcpConfiguration> { emitter ->
        if (isAirplaneModeOn(context)) {
            // Airplane mode is the only failure the stub simulates, and it stands in for a network
            // error.
            emitter.onError(IllegalStateException("No internet"))
        } else {
            // If parsing throws here, Single.create catches the exception and delivers it to the
            // subscriber as onError.
            emitter.onSuccess(gson.fromJson(stubSuccessResponse, DcpConfiguration::class.java))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * This behaves like getConfiguration: the version name is ignored and the same stub is
     * returned.
     */
    override fun getAll(versionName: String): Single<DcpConfiguration> = Single.create<DcpConfiguration> { emitter ->
        if (isAirplaneModeOn(context)) {
            emitter.onError(IllegalStateException("No internet"))
        } else {
            emitter.onSuccess(gson.fromJson(stubSuccessResponse, DcpConfiguration::class.java))
        }
    }.subscribeOn(Schedulers.io())

    /**
     * Reads the airplane-mode flag with 0 as the default when it is absent, so any non-zero value
     * counts as on. For example, a stored 1 makes both methods fail.
     */
    private fun isAirplaneModeOn(context: Context): Boolean =
            Settings.System.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

}
