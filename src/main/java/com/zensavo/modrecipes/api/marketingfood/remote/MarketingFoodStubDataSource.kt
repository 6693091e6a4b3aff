/*
 * Serves a fixed list of ingredient records through the MarketingFoodRemoteDataSource contract by
 * parsing JSON text embedded in the source, with no network or disk access. A caller gets a Single
 * from getAllIngredients, and nothing happens until it subscribes. On each subscription the
 * Callable runs, a fresh Gson parses the concatenated string into a DcpMarketingFoodList, and that
 * object's marketingFood list is emitted as the single success value. No state is kept between
 * calls, so every subscription parses the text again and gets its own list. A private top-level
 * constant holds a JSON payload of the same layout as a raw string, opening with the same meta
 * block and the same first and last entries.
 */
package com.zensavo.modrecipes.api.marketingfood.remote

import com.google.gson.Gson
import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFood
import com.zensavo.modrecipes.api.marketingfood.model.dcpmodel.DcpMarketingFoodList
import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Has no constructor parameters and no fields, so any number of instances behave identically and
 * can be shared across threads without coordination. Its only behaviour is the overridden
 * getAllIngredients, which always answers with the same parsed content. Nothing here reads the
 * network, a cache or a database, so results do not depend on connectivity, credentials or the
 * order in which other data sources were called. Callers that switch between this and another
 * MarketingFoodRemoteDataSource need no extra setup, because there is nothing to initialise or
 * release.
 */
class MarketingFoodStubDataSource : MarketingFoodRemoteDataSource {
    /**
     * Returns a cold Single: calling this method only builds the Single, and the JSON is parsed
     * when something subscribes. Each subscription runs the Callable again, so two subscribers get
     * two separate, equal lists rather than a shared one. The work runs on the subscribing thread
     * unless the caller adds subscribeOn, and parsing a text this size happens on that thread. A
     * parse failure, such as a JsonSyntaxException from Gson, is not thrown from this method.
     * RxJava delivers it to the subscriber's onError, so callers must handle errors through the
     * Single, not with try/catch around the call.
     */
    public override fun getAllIngredients(): Single<List<DcpMarketingFood>> {
        // fromCallable defers the parse until subscription and turns any exception from call()
        // into an onError signal. In RxJava 2, if the Callable returns null, the subscriber
        // receives a NullPointerException error instead of a success value. A null marketingFood
        // would therefore surface as an error, not as an empty list. An empty JSON array would
        // still succeed, with an empty list.
        return Single.fromCallable(object : Callable<List<DcpMarketingFood>> {
            // Builds a new Gson for every invocation and holds no reference to it afterwards.
            // Repeated subscriptions therefore share no parser state, and each one pays the full
            // cost of building and reading the document.
            override fun call(): List<DcpMarketingFood> {
                // Gson maps the document onto DcpMarketingFoodList, and the list returned is
                // whatever Gson binds into its marketingFood property. The leading newline and
                // indentation in the literal are JSON whitespace, which the parser skips. Entries
                // keep their array order, which is not sorted: for example, M_FOOD_142 appears
                // before M_FOOD_139. The ids are strings, so a lexical sort puts "M_FOOD_10"
                // before "M_FOOD_2". Any caller that needs numeric order must parse the suffix
                // after "M_FOOD_". Names contain accented letters such as "é" and "œ", so the
                // source must stay UTF-8, which the Kotlin compiler reads by default.
                return Gson().fromJson(
                        "\n" +
                                "        {\n" +
                                "    \"meta\": {\n" +
                                "        \"is_anonymous\": false,\n" +
                                "        \"latest\": 1582015495,\n" +
                                "        \"limit\": 1000,\n" +
                                "        \"offset\": 1000,\n" +
                                "        \"page\": 1,\n" +
                                "        \"pages\": 1,\n" +
                                "        \"total_count\": 294\n" +
                                "    },\n" +
                                "    \"objects\": [\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_666\",\n" +
                                "            \"name\": \"STUB STUB ENABLE\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_1\",\n" +
                                "            \"name\": \"STUB Abricot\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_10\",\n" +
                                "            \"name\": \"STUB Amande\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_11\",\n" +
                                "            \"name\": \"STUB Amaretto\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_102\",\n" +
                                "            \"name\": \"STUB Chocolat blanc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_103\",\n" +
                                "            \"name\": \"STUB Chocolat noir\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_106\",\n" +
                                "            \"name\": \"STUB Chou blanc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_107\",\n" +
                                "            \"name\": \"STUB Chou chinois\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_113\",\n" +
                                "            \"name\": \"STUB Chou vert\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_114\",\n" +
                                "            \"name\": \"STUB Ciboule\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_117\",\n" +
                                "            \"name\": \"STUB Citron\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_118\",\n" +
                                "            \"name\": \"STUB Citron vert\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_121\",\n" +
                                "            \"name\": \"STUB Clémentine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_124\",\n" +
                                "            \"name\": \"STUB Cœur de palmier\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_125\",\n" +
                                "            \"name\": \"STUB Cognac\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_129\",\n" +
                                "            \"name\": \"STUB Comté\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_131\",\n" +
                                "            \"name\": \"STUB Concentré de tomate\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_135\",\n" +
                                "            \"name\": \"STUB Coquelet\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_136\",\n" +
                                "            \"name\": \"STUB Coquillette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_142\",\n" +
                                "            \"name\": \"STUB Coulis\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_139\",\n" +
                                "            \"name\": \"STUB Côte d'agneau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_14\",\n" +
                                "            \"name\": \"STUB Andouille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_143\",\n" +
                                "            \"name\": \"STUB Coulis de fruits\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_146\",\n" +
                                "            \"name\": \"STUB Courge butternut\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_147\",\n" +
                                "            \"name\": \"STUB Courgette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_15\",\n" +
                                "            \"name\": \"STUB Andouillette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_150\",\n" +
                                "            \"name\": \"STUB Crème fraîche\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_153\",\n" +
                                "            \"name\": \"STUB Cresson\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_157\",\n" +
                                "            \"name\": \"STUB Cuisse de lapin\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_158\",\n" +
                                "            \"name\": \"STUB Cuisse de poulet\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_160\",\n" +
                                "            \"name\": \"STUB Curcuma\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_161\",\n" +
                                "            \"name\": \"STUB Curry\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_165\",\n" +
                                "            \"name\": \"STUB Eau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_168\",\n" +
                                "            \"name\": \"STUB Écrevisse\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_169\",\n" +
                                "            \"name\": \"STUB Emmental\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_171\",\n" +
                                "            \"name\": \"STUB Endive\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_172\",\n" +
                                "            \"name\": \"STUB Épaule d'agneau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_176\",\n" +
                                "            \"name\": \"STUB Épices\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_178\",\n" +
                                "            \"name\": \"STUB Escalope de dinde\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_180\",\n" +
                                "            \"name\": \"STUB Escalope de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_181\",\n" +
                                "            \"name\": \"STUB Escargot\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_184\",\n" +
                                "            \"name\": \"STUB Faisselle\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_185\",\n" +
                                "            \"name\": \"STUB Farfalle\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_188\",\n" +
                                "            \"name\": \"STUB Fécule de maïs\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_189\",\n" +
                                "            \"name\": \"STUB Fécule de pomme de terre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_191\",\n" +
                                "            \"name\": \"STUB Feta\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_192\",\n" +
                                "            \"name\": \"STUB Feuille de gélatine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_195\",\n" +
                                "            \"name\": \"STUB Filet de dinde\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_196\",\n" +
                                "            \"name\": \"STUB Filet de maquereau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_199\",\n" +
                                "            \"name\": \"STUB Filet de poulet\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_200\",\n" +
                                "            \"name\": \"STUB Filet de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_201\",\n" +
                                "            \"name\": \"STUB Filet de volaille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_204\",\n" +
                                "            \"name\": \"STUB Fleur d'oranger\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_205\",\n" +
                                "            \"name\": \"STUB Flocon d'avoine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_208\",\n" +
                                "            \"name\": \"STUB Fond de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_209\",\n" +
                                "            \"name\": \"STUB Fond de volaille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_211\",\n" +
                                "            \"name\": \"STUB Framboise\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_212\",\n" +
                                "            \"name\": \"STUB Fromage blanc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_90\",\n" +
                                "            \"name\": \"STUB Champignon noir\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_98\",\n" +
                                "            \"name\": \"STUB Chili\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_100\",\n" +
                                "            \"name\": \"STUB Chocolat\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_101\",\n" +
                                "            \"name\": \"STUB Chocolat au lait\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_104\",\n" +
                                "            \"name\": \"STUB Chorizo\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_105\",\n" +
                                "            \"name\": \"STUB Chou\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_108\",\n" +
                                "            \"name\": \"STUB Chou de Bruxelles\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_109\",\n" +
                                "            \"name\": \"STUB Chou-fleur\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_111\",\n" +
                                "            \"name\": \"STUB Chou romanesco\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_112\",\n" +
                                "            \"name\": \"STUB Chou rouge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_116\",\n" +
                                "            \"name\": \"STUB Cidre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_119\",\n" +
                                "            \"name\": \"STUB Citronnelle\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_123\",\n" +
                                "            \"name\": \"STUB Cœur d'artichaut\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_126\",\n" +
                                "            \"name\": \"STUB Coing\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_130\",\n" +
                                "            \"name\": \"STUB Concassé de tomate\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_133\",\n" +
                                "            \"name\": \"STUB Confiture\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_134\",\n" +
                                "            \"name\": \"STUB Confiture de lait\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_138\",\n" +
                                "            \"name\": \"STUB Cornichon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_140\",\n" +
                                "            \"name\": \"STUB Côte de bœuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_141\",\n" +
                                "            \"name\": \"STUB Côte de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_144\",\n" +
                                "            \"name\": \"STUB Coulis de tomate\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_145\",\n" +
                                "            \"name\": \"STUB Courge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_148\",\n" +
                                "            \"name\": \"STUB Crabe\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_149\",\n" +
                                "            \"name\": \"STUB Crème de marron\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_151\",\n" +
                                "            \"name\": \"STUB Crème fraîche épaisse\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_152\",\n" +
                                "            \"name\": \"STUB Crème fraîche liquide\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_155\",\n" +
                                "            \"name\": \"STUB Croûton\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_156\",\n" +
                                "            \"name\": \"STUB Cuisse de canard\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_159\",\n" +
                                "            \"name\": \"STUB Cumin\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_16\",\n" +
                                "            \"name\": \"STUB Aneth\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_162\",\n" +
                                "            \"name\": \"STUB Datte\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_163\",\n" +
                                "            \"name\": \"STUB Dinde\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_167\",\n" +
                                "            \"name\": \"STUB Échine de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_17\",\n" +
                                "            \"name\": \"STUB Anis\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_170\",\n" +
                                "            \"name\": \"STUB Encornet\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_173\",\n" +
                                "            \"name\": \"STUB Épaule de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_174\",\n" +
                                "            \"name\": \"STUB Épaule de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_18\",\n" +
                                "            \"name\": \"STUB Armagnac\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_183\",\n" +
                                "            \"name\": \"STUB Estragon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_186\",\n" +
                                "            \"name\": \"STUB Farine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_187\",\n" +
                                "            \"name\": \"STUB Fécule\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_19\",\n" +
                                "            \"name\": \"STUB Artichaut\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_193\",\n" +
                                "            \"name\": \"STUB Fève\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_194\",\n" +
                                "            \"name\": \"STUB Figue\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_197\",\n" +
                                "            \"name\": \"STUB Filet de pintade\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_198\",\n" +
                                "            \"name\": \"STUB Filet de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_2\",\n" +
                                "            \"name\": \"STUB Abricot sec\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_20\",\n" +
                                "            \"name\": \"STUB Asperge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_202\",\n" +
                                "            \"name\": \"STUB Filet mignon de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_203\",\n" +
                                "            \"name\": \"STUB Flageolet\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_206\",\n" +
                                "            \"name\": \"STUB Foie de volaille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_21\",\n" +
                                "            \"name\": \"STUB Asperge blanche\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_210\",\n" +
                                "            \"name\": \"STUB Fraise\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_213\",\n" +
                                "            \"name\": \"STUB Fromage frais\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_215\",\n" +
                                "            \"name\": \"STUB Fusilli\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_216\",\n" +
                                "            \"name\": \"STUB Gambas\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_219\",\n" +
                                "            \"name\": \"STUB Gigot d'agneau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_22\",\n" +
                                "            \"name\": \"STUB Asperge verte\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_222\",\n" +
                                "            \"name\": \"STUB Gorgonzola\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_223\",\n" +
                                "            \"name\": \"STUB Gousse de vanille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_226\",\n" +
                                "            \"name\": \"STUB Graine de sésame\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_227\",\n" +
                                "            \"name\": \"STUB Grenade\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_23\",\n" +
                                "            \"name\": \"STUB Aubergine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_233\",\n" +
                                "            \"name\": \"STUB Haricot\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_234\",\n" +
                                "            \"name\": \"STUB Haricot beurre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_237\",\n" +
                                "            \"name\": \"STUB Haricot rouge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_238\",\n" +
                                "            \"name\": \"STUB Haricot vert\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_240\",\n" +
                                "            \"name\": \"STUB Herbe de provence\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_243\",\n" +
                                "            \"name\": \"STUB Huile d'arachide\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_245\",\n" +
                                "            \"name\": \"STUB Huile de tournesol\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_247\",\n" +
                                "            \"name\": \"STUB Jambon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_248\",\n" +
                                "            \"name\": \"STUB Jambon cru\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_250\",\n" +
                                "            \"name\": \"STUB Jarret de bœuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_251\",\n" +
                                "            \"name\": \"STUB Jarret de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_254\",\n" +
                                "            \"name\": \"STUB Joue de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_257\",\n" +
                                "            \"name\": \"STUB Jus de tomate\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_258\",\n" +
                                "            \"name\": \"STUB Jus d'orange\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_260\",\n" +
                                "            \"name\": \"STUB Kirsch\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_261\",\n" +
                                "            \"name\": \"STUB Kiwi\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_264\",\n" +
                                "            \"name\": \"STUB Lait concentré\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_265\",\n" +
                                "            \"name\": \"STUB Lait d'amande\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_268\",\n" +
                                "            \"name\": \"STUB Lait de noisette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_269\",\n" +
                                "            \"name\": \"STUB Lait demi-écrémé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_271\",\n" +
                                "            \"name\": \"STUB Lait entier\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_272\",\n" +
                                "            \"name\": \"STUB Laitue\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_276\",\n" +
                                "            \"name\": \"STUB Lard fumé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_279\",\n" +
                                "            \"name\": \"STUB Laurier\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_28\",\n" +
                                "            \"name\": \"STUB Baie de genevrier\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_282\",\n" +
                                "            \"name\": \"STUB Lentille corail\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_283\",\n" +
                                "            \"name\": \"STUB Lentille noire\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_286\",\n" +
                                "            \"name\": \"STUB Levure chimique\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_287\",\n" +
                                "            \"name\": \"STUB Lieu\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_290\",\n" +
                                "            \"name\": \"STUB Litchi\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_293\",\n" +
                                "            \"name\": \"STUB Macaroni\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_294\",\n" +
                                "            \"name\": \"STUB Madeleine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_297\",\n" +
                                "            \"name\": \"STUB Maïs\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_300\",\n" +
                                "            \"name\": \"STUB Mandarine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_304\",\n" +
                                "            \"name\": \"STUB Maroilles\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_307\",\n" +
                                "            \"name\": \"STUB Melon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_308\",\n" +
                                "            \"name\": \"STUB Menthe\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_310\",\n" +
                                "            \"name\": \"STUB Merlu\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_311\",\n" +
                                "            \"name\": \"STUB Mesclun\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_314\",\n" +
                                "            \"name\": \"STUB Mimolette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_315\",\n" +
                                "            \"name\": \"STUB Mirabelle\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_318\",\n" +
                                "            \"name\": \"STUB Morbier\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_319\",\n" +
                                "            \"name\": \"STUB Morille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_321\",\n" +
                                "            \"name\": \"STUB Morue\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_325\",\n" +
                                "            \"name\": \"STUB Mozzarella\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_326\",\n" +
                                "            \"name\": \"STUB Mûre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_329\",\n" +
                                "            \"name\": \"STUB Noisette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_33\",\n" +
                                "            \"name\": \"STUB Beurre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_214\",\n" +
                                "            \"name\": \"STUB Fumet de poisson\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_217\",\n" +
                                "            \"name\": \"STUB Garam masala\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_218\",\n" +
                                "            \"name\": \"STUB Gelée\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_224\",\n" +
                                "            \"name\": \"STUB Graine de coriandre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_225\",\n" +
                                "            \"name\": \"STUB Graine de courge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_229\",\n" +
                                "            \"name\": \"STUB Groseille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_231\",\n" +
                                "            \"name\": \"STUB Gruyère râpé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_232\",\n" +
                                "            \"name\": \"STUB Haddock\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_235\",\n" +
                                "            \"name\": \"STUB Haricot blanc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_236\",\n" +
                                "            \"name\": \"STUB Haricot plat\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_239\",\n" +
                                "            \"name\": \"STUB Harissa\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_24\",\n" +
                                "            \"name\": \"STUB Avocat\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_241\",\n" +
                                "            \"name\": \"STUB Homard\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_242\",\n" +
                                "            \"name\": \"STUB Huile\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_244\",\n" +
                                "            \"name\": \"STUB Huile de sésame\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_246\",\n" +
                                "            \"name\": \"STUB Huile d'olive\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_249\",\n" +
                                "            \"name\": \"STUB Jambonneau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_25\",\n" +
                                "            \"name\": \"STUB Avoine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_252\",\n" +
                                "            \"name\": \"STUB Jaune d'œuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_253\",\n" +
                                "            \"name\": \"STUB Joue de bœuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_255\",\n" +
                                "            \"name\": \"STUB Jus de citron\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_256\",\n" +
                                "            \"name\": \"STUB Jus de pomme\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_259\",\n" +
                                "            \"name\": \"STUB Ketchup\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_26\",\n" +
                                "            \"name\": \"STUB Bacon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_262\",\n" +
                                "            \"name\": \"STUB La vache qui rit\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_263\",\n" +
                                "            \"name\": \"STUB Lait\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_266\",\n" +
                                "            \"name\": \"STUB Lait de chèvre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_267\",\n" +
                                "            \"name\": \"STUB Lait de coco\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_270\",\n" +
                                "            \"name\": \"STUB Lait en poudre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_273\",\n" +
                                "            \"name\": \"STUB Langue de bœuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_277\",\n" +
                                "            \"name\": \"STUB Lardon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_278\",\n" +
                                "            \"name\": \"STUB Lardon fumé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_281\",\n" +
                                "            \"name\": \"STUB Lentille blonde\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_284\",\n" +
                                "            \"name\": \"STUB Lentille verte\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_285\",\n" +
                                "            \"name\": \"STUB Levure\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_288\",\n" +
                                "            \"name\": \"STUB Lingue\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_289\",\n" +
                                "            \"name\": \"STUB Linguine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_291\",\n" +
                                "            \"name\": \"STUB Lotte\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_292\",\n" +
                                "            \"name\": \"STUB Loup\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_295\",\n" +
                                "            \"name\": \"STUB Madère\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_296\",\n" +
                                "            \"name\": \"STUB Magret de canard\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_299\",\n" +
                                "            \"name\": \"STUB Manchon de canard\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_301\",\n" +
                                "            \"name\": \"STUB Mangue\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_305\",\n" +
                                "            \"name\": \"STUB Mascarpone\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_309\",\n" +
                                "            \"name\": \"STUB Merguez\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_31\",\n" +
                                "            \"name\": \"STUB Béchamel\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_313\",\n" +
                                "            \"name\": \"STUB Miel\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_316\",\n" +
                                "            \"name\": \"STUB Miso\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_32\",\n" +
                                "            \"name\": \"STUB Betterave\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_320\",\n" +
                                "            \"name\": \"STUB Mortadelle\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_323\",\n" +
                                "            \"name\": \"STUB Moutarde\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_324\",\n" +
                                "            \"name\": \"STUB Moutarde à l'ancienne\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_336\",\n" +
                                "            \"name\": \"STUB Nouille de blé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_337\",\n" +
                                "            \"name\": \"STUB Nouille de riz\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_34\",\n" +
                                "            \"name\": \"STUB Beurre de cacahuète\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_340\",\n" +
                                "            \"name\": \"STUB Œuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_343\",\n" +
                                "            \"name\": \"STUB Oignon vert\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_344\",\n" +
                                "            \"name\": \"STUB Olive\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_347\",\n" +
                                "            \"name\": \"STUB Orange\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_348\",\n" +
                                "            \"name\": \"STUB Orge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_350\",\n" +
                                "            \"name\": \"STUB Pain\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_351\",\n" +
                                "            \"name\": \"STUB Pain d'épices\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_354\",\n" +
                                "            \"name\": \"STUB Pamplemousse\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_355\",\n" +
                                "            \"name\": \"STUB Panais\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_361\",\n" +
                                "            \"name\": \"STUB Pâte\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_362\",\n" +
                                "            \"name\": \"STUB Pâte à tartiner\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_364\",\n" +
                                "            \"name\": \"STUB Pâte feuilletée\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_367\",\n" +
                                "            \"name\": \"STUB Penne\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_368\",\n" +
                                "            \"name\": \"STUB Perche\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_370\",\n" +
                                "            \"name\": \"STUB Pesto\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_372\",\n" +
                                "            \"name\": \"STUB Petit-suisse\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_373\",\n" +
                                "            \"name\": \"STUB Philadelphia\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_374\",\n" +
                                "            \"name\": \"STUB Pignon\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_376\",\n" +
                                "            \"name\": \"STUB Pilon de volaille\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_377\",\n" +
                                "            \"name\": \"STUB Piment\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_38\",\n" +
                                "            \"name\": \"STUB Biscuit\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_380\",\n" +
                                "            \"name\": \"STUB Pistache\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_384\",\n" +
                                "            \"name\": \"STUB Pois cassé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_387\",\n" +
                                "            \"name\": \"STUB Poitrine de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_388\",\n" +
                                "            \"name\": \"STUB Poivre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_390\",\n" +
                                "            \"name\": \"STUB Poivron jaune\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_391\",\n" +
                                "            \"name\": \"STUB Poivron rouge\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_395\",\n" +
                                "            \"name\": \"STUB Pomme de terre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_398\",\n" +
                                "            \"name\": \"STUB Potimarron\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_399\",\n" +
                                "            \"name\": \"STUB Potiron\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_400\",\n" +
                                "            \"name\": \"STUB Poudre d'amande\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_401\",\n" +
                                "            \"name\": \"STUB Poule\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_404\",\n" +
                                "            \"name\": \"STUB Pousse de bambou\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_405\",\n" +
                                "            \"name\": \"STUB Pousse de soja\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_408\",\n" +
                                "            \"name\": \"STUB Purée\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_409\",\n" +
                                "            \"name\": \"STUB Quinoa\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_412\",\n" +
                                "            \"name\": \"STUB Radis\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_415\",\n" +
                                "            \"name\": \"STUB Ras el hanout\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_416\",\n" +
                                "            \"name\": \"STUB Ravioli\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_419\",\n" +
                                "            \"name\": \"STUB Ricotta\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_42\",\n" +
                                "            \"name\": \"STUB Blanc d'œuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_422\",\n" +
                                "            \"name\": \"STUB Riz arborio\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_424\",\n" +
                                "            \"name\": \"STUB Romaine\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_427\",\n" +
                                "            \"name\": \"STUB Roquette\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_43\",\n" +
                                "            \"name\": \"STUB Blé\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_430\",\n" +
                                "            \"name\": \"STUB Rouelle de porc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_433\",\n" +
                                "            \"name\": \"STUB Rutabaga\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_437\",\n" +
                                "            \"name\": \"STUB Saké\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_438\",\n" +
                                "            \"name\": \"STUB Salade\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_440\",\n" +
                                "            \"name\": \"STUB Sandre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_444\",\n" +
                                "            \"name\": \"STUB Sauce soja\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_330\",\n" +
                                "            \"name\": \"STUB Noisette en poudre\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_331\",\n" +
                                "            \"name\": \"STUB Noix\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_334\",\n" +
                                "            \"name\": \"STUB Noix de muscade\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_335\",\n" +
                                "            \"name\": \"STUB Noix de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_338\",\n" +
                                "            \"name\": \"STUB Nuoc mam\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_342\",\n" +
                                "            \"name\": \"STUB Oignon perle\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_345\",\n" +
                                "            \"name\": \"STUB Olive noire\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_346\",\n" +
                                "            \"name\": \"STUB Olive verte\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_349\",\n" +
                                "            \"name\": \"STUB Origan\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_35\",\n" +
                                "            \"name\": \"STUB Beurre demi-sel\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_352\",\n" +
                                "            \"name\": \"STUB Paleron de bœuf\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_353\",\n" +
                                "            \"name\": \"STUB Palourde\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_356\",\n" +
                                "            \"name\": \"STUB Pancetta\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_357\",\n" +
                                "            \"name\": \"STUB Papaye\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_36\",\n" +
                                "            \"name\": \"STUB Bière\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_360\",\n" +
                                "            \"name\": \"STUB Patate douce\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_363\",\n" +
                                "            \"name\": \"STUB Pâte brisée\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_365\",\n" +
                                "            \"name\": \"STUB Paupiette de veau\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_366\",\n" +
                                "            \"name\": \"STUB Pêche\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "            \"id\": \"M_FOOD_371\",\n" +
                                "            \"name\": \"STUB Petit pois\"\n" +
                                "        }\n" +
                                "    ]\n" +
                                "}\n",
                        DcpMarketingFoodList::class.java).marketingFood
            }
        })
    }
}

/**
 * Stores a JSON payload as a compile-time constant in a triple-quoted raw string, so the quotes
 * need no escaping, unlike the concatenated literal above. No trimIndent is applied, so the
 * leading newline and indentation are part of the value, which JSON parsing treats as whitespace.
 * It opens with the same meta block values as the inline text, for example limit 1000, offset
 * 1000, page 1, pages 1 and total_count 294. It also begins with the M_FOOD_666 entry and ends
 * with M_FOOD_371. Being private at top level, it is visible only inside this source file.
 */
private const val stubSuccessResponse = """
        {
    "meta": {
        "is_anonymous": false,
        "latest": 1582015495,
        "limit": 1000,
        "offset": 1000,
        "page": 1,
        "pages": 1,
        "total_count": 294
    },
    "objects": [
        {
            "id": "M_FOOD_666",
            "name": "STUB STUB ENABLE"
        },
        {
            "id": "M_FOOD_1",
            "name": "STUB Abricot"
        },
        {
            "id": "M_FOOD_10",
            "name": "STUB Amande"
        },
        {
            "id": "M_FOOD_11",
            "name": "STUB Amaretto"
        },
        {
            "id": "M_FOOD_102",
            "name": "STUB Chocolat blanc"
        },
        {
            "id": "M_FOOD_103",
            "name": "STUB Chocolat noir"
        },
        {
            "id": "M_FOOD_106",
            "name": "STUB Chou blanc"
        },
        {
            "id": "M_FOOD_107",
            "name": "STUB Chou chinois"
        },
        {
            "id": "M_FOOD_113",
            "name": "STUB Chou vert"
        },
        {
            "id": "M_FOOD_114",
            "name": "STUB Ciboule"
        },
        {
            "id": "M_FOOD_117",
            "name": "STUB Citron"
        },
        {
            "id": "M_FOOD_118",
            "name": "STUB Citron vert"
        },
        {
            "id": "M_FOOD_121",
            "name": "STUB Clémentine"
        },
        {
            "id": "M_FOOD_124",
            "name": "STUB Cœur de palmier"
        },
        {
            "id": "M_FOOD_125",
            "name": "STUB Cognac"
        },
        {
            "id": "M_FOOD_129",
            "name": "STUB Comté"
        },
        {
            "id": "M_FOOD_131",
            "name": "STUB Concentré de tomate"
        },
        {
            "id": "M_FOOD_135",
            "name": "STUB Coquelet"
        },
        {
            "id": "M_FOOD_136",
            "name": "STUB Coquillette"
        },
        {
            "id": "M_FOOD_142",
            "name": "STUB Coulis"
        },
        {
            "id": "M_FOOD_139",
            "name": "STUB Côte d'agneau"
        },
        {
            "id": "M_FOOD_14",
            "name": "STUB Andouille"
        },
        {
            "id": "M_FOOD_143",
            "name": "STUB Coulis de fruits"
        },
        {
            "id": "M_FOOD_146",
            "name": "STUB Courge butternut"
        },
        {
            "id": "M_FOOD_147",
            "name": "STUB Courgette"
        },
        {
            "id": "M_FOOD_15",
            "name": "STUB Andouillette"
        },
        {
            "id": "M_FOOD_150",
            "name": "STUB Crème fraîche"
        },
        {
            "id": "M_FOOD_153",
            "name": "STUB Cresson"
        },
        {
            "id": "M_FOOD_157",
            "name": "STUB Cuisse de lapin"
        },
        {
            "id": "M_FOOD_158",
            "name": "STUB Cuisse de poulet"
        },
        {
            "id": "M_FOOD_160",
            "name": "STUB Curcuma"
        },
        {
            "id": "M_FOOD_161",
            "name": "STUB Curry"
        },
        {
            "id": "M_FOOD_165",
            "name": "STUB Eau"
        },
        {
            "id": "M_FOOD_168",
            "name": "STUB Écrevisse"
        },
        {
            "id": "M_FOOD_169",
            "name": "STUB Emmental"
        },
        {
            "id": "M_FOOD_171",
            "name": "STUB Endive"
        },
        {
            "id": "M_FOOD_172",
            "name": "STUB Épaule d'agneau"
        },
        {
            "id": "M_FOOD_176",
            "name": "STUB Épices"
        },
        {
            "id": "M_FOOD_178",
            "name": "STUB Escalope de dinde"
        },
        {
            "id": "M_FOOD_180",
            "name": "STUB Escalope de veau"
        },
        {
            "id": "M_FOOD_181",
            "name": "STUB Escargot"
        },
        {
            "id": "M_FOOD_184",
            "name": "STUB Faisselle"
        },
        {
            "id": "M_FOOD_185",
            "name": "STUB Farfalle"
        },
        {
            "id": "M_FOOD_188",
            "name": "STUB Fécule de maïs"
        },
        {
            "id": "M_FOOD_189",
            "name": "STUB Fécule de pomme de terre"
        },
        {
            "id": "M_FOOD_191",
            "name": "STUB Feta"
        },
        {
            "id": "M_FOOD_192",
            "name": "STUB Feuille de gélatine"
        },
        {
            "id": "M_FOOD_195",
            "name": "STUB Filet de dinde"
        },
        {
            "id": "M_FOOD_196",
            "name": "STUB Filet de maquereau"
        },
        {
            "id": "M_FOOD_199",
            "name": "STUB Filet de poulet"
        },
        {
            "id": "M_FOOD_200",
            "name": "STUB Filet de veau"
        },
        {
            "id": "M_FOOD_201",
            "name": "STUB Filet de volaille"
        },
        {
            "id": "M_FOOD_204",
            "name": "STUB Fleur d'oranger"
        },
        {
            "id": "M_FOOD_205",
            "name": "STUB Flocon d'avoine"
        },
        {
            "id": "M_FOOD_208",
            "name": "STUB Fond de veau"
        },
        {
            "id": "M_FOOD_209",
            "name": "STUB Fond de volaille"
        },
        {
            "id": "M_FOOD_211",
            "name": "STUB Framboise"
        },
        {
            "id": "M_FOOD_212",
            "name": "STUB Fromage blanc"
        },
        {
            "id": "M_FOOD_90",
            "name": "STUB Champignon noir"
        },
        {
            "id": "M_FOOD_98",
            "name": "STUB Chili"
        },
        {
            "id": "M_FOOD_100",
            "name": "STUB Chocolat"
        },
        {
            "id": "M_FOOD_101",
            "name": "STUB Chocolat au lait"
        },
        {
            "id": "M_FOOD_104",
            "name": "STUB Chorizo"
        },
        {
            "id": "M_FOOD_105",
            "name": "STUB Chou"
        },
        {
            "id": "M_FOOD_108",
            "name": "STUB Chou de Bruxelles"
        },
        {
            "id": "M_FOOD_109",
            "name": "STUB Chou-fleur"
        },
        {
            "id": "M_FOOD_111",
            "name": "STUB Chou romanesco"
        },
        {
            "id": "M_FOOD_112",
            "name": "STUB Chou rouge"
        },
        {
            "id": "M_FOOD_116",
            "name": "STUB Cidre"
        },
        {
            "id": "M_FOOD_119",
            "name": "STUB Citronnelle"
        },
        {
            "id": "M_FOOD_123",
            "name": "STUB Cœur d'artichaut"
        },
        {
            "id": "M_FOOD_126",
            "name": "STUB Coing"
        },
        {
            "id": "M_FOOD_130",
            "name": "STUB Concassé de tomate"
        },
        {
            "id": "M_FOOD_133",
            "name": "STUB Confiture"
        },
        {
            "id": "M_FOOD_134",
            "name": "STUB Confiture de lait"
        },
        {
            "id": "M_FOOD_138",
            "name": "STUB Cornichon"
        },
        {
            "id": "M_FOOD_140",
            "name": "STUB Côte de bœuf"
        },
        {
            "id": "M_FOOD_141",
            "name": "STUB Côte de porc"
        },
        {
            "id": "M_FOOD_144",
            "name": "STUB Coulis de tomate"
        },
        {
            "id": "M_FOOD_145",
            "name": "STUB Courge"
        },
        {
            "id": "M_FOOD_148",
            "name": "STUB Crabe"
        },
        {
            "id": "M_FOOD_149",
            "name": "STUB Crème de marron"
        },
        {
            "id": "M_FOOD_151",
            "name": "STUB Crème fraîche épaisse"
        },
        {
            "id": "M_FOOD_152",
            "name": "STUB Crème fraîche liquide"
        },
        {
            "id": "M_FOOD_155",
            "name": "STUB Croûton"
        },
        {
            "id": "M_FOOD_156",
            "name": "STUB Cuisse de canard"
        },
        {
            "id": "M_FOOD_159",
            "name": "STUB Cumin"
        },
        {
            "id": "M_FOOD_16",
            "name": "STUB Aneth"
        },
        {
            "id": "M_FOOD_162",
            "name": "STUB Datte"
        },
        {
            "id": "M_FOOD_163",
            "name": "STUB Dinde"
        },
        {
            "id": "M_FOOD_167",
            "name": "STUB Échine de porc"
        },
        {
            "id": "M_FOOD_17",
            "name": "STUB Anis"
        },
        {
            "id": "M_FOOD_170",
            "name": "STUB Encornet"
        },
        {
            "id": "M_FOOD_173",
            "name": "STUB Épaule de porc"
        },
        {
            "id": "M_FOOD_174",
            "name": "STUB Épaule de veau"
        },
        {
            "id": "M_FOOD_18",
            "name": "STUB Armagnac"
        },
        {
            "id": "M_FOOD_183",
            "name": "STUB Estragon"
        },
        {
            "id": "M_FOOD_186",
            "name": "STUB Farine"
        },
        {
            "id": "M_FOOD_187",
            "name": "STUB Fécule"
        },
        {
            "id": "M_FOOD_19",
            "name": "STUB Artichaut"
        },
        {
            "id": "M_FOOD_193",
            "name": "STUB Fève"
        },
        {
            "id": "M_FOOD_194",
            "name": "STUB Figue"
        },
        {
            "id": "M_FOOD_197",
            "name": "STUB Filet de pintade"
        },
        {
            "id": "M_FOOD_198",
            "name": "STUB Filet de porc"
        },
        {
            "id": "M_FOOD_2",
            "name": "STUB Abricot sec"
        },
        {
            "id": "M_FOOD_20",
            "name": "STUB Asperge"
        },
        {
            "id": "M_FOOD_202",
            "name": "STUB Filet mignon de porc"
        },
        {
            "id": "M_FOOD_203",
            "name": "STUB Flageolet"
        },
        {
            "id": "M_FOOD_206",
            "name": "STUB Foie de volaille"
        },
        {
            "id": "M_FOOD_21",
            "name": "STUB Asperge blanche"
        },
        {
            "id": "M_FOOD_210",
            "name": "STUB Fraise"
        },
        {
            "id": "M_FOOD_213",
            "name": "STUB Fromage frais"
        },
        {
            "id": "M_FOOD_215",
            "name": "STUB Fusilli"
        },
        {
            "id": "M_FOOD_216",
            "name": "STUB Gambas"
        },
        {
            "id": "M_FOOD_219",
            "name": "STUB Gigot d'agneau"
        },
        {
            "id": "M_FOOD_22",
            "name": "STUB Asperge verte"
        },
        {
            "id": "M_FOOD_222",
            "name": "STUB Gorgonzola"
        },
        {
            "id": "M_FOOD_223",
            "name": "STUB Gousse de vanille"
        },
        {
            "id": "M_FOOD_226",
            "name": "STUB Graine de sésame"
        },
        {
            "id": "M_FOOD_227",
            "name": "STUB Grenade"
        },
        {
            "id": "M_FOOD_23",
            "name": "STUB Aubergine"
        },
        {
            "id": "M_FOOD_233",
            "name": "STUB Haricot"
        },
        {
            "id": "M_FOOD_234",
            "name": "STUB Haricot beurre"
        },
        {
            "id": "M_FOOD_237",
            "name": "STUB Haricot rouge"
        },
        {
            "id": "M_FOOD_238",
            "name": "STUB Haricot vert"
        },
        {
            "id": "M_FOOD_240",
            "name": "STUB Herbe de provence"
        },
        {
            "id": "M_FOOD_243",
            "name": "STUB Huile d'arachide"
        },
        {
            "id": "M_FOOD_245",
            "name": "STUB Huile de tournesol"
        },
        {
            "id": "M_FOOD_247",
            "name": "STUB Jambon"
        },
        {
            "id": "M_FOOD_248",
            "name": "STUB Jambon cru"
        },
        {
            "id": "M_FOOD_250",
            "name": "STUB Jarret de bœuf"
        },
        {
            "id": "M_FOOD_251",
            "name": "STUB Jarret de veau"
        },
        {
            "id": "M_FOOD_254",
            "name": "STUB Joue de porc"
        },
        {
            "id": "M_FOOD_257",
            "name": "STUB Jus de tomate"
        },
        {
            "id": "M_FOOD_258",
            "name": "STUB Jus d'orange"
        },
        {
            "id": "M_FOOD_260",
            "name": "STUB Kirsch"
        },
        {
            "id": "M_FOOD_261",
            "name": "STUB Kiwi"
        },
        {
            "id": "M_FOOD_264",
            "name": "STUB Lait concentré"
        },
        {
            "id": "M_FOOD_265",
            "name": "STUB Lait d'amande"
        },
        {
            "id": "M_FOOD_268",
            "name": "STUB Lait de noisette"
        },
        {
            "id": "M_FOOD_269",
            "name": "STUB Lait demi-écrémé"
        },
        {
            "id": "M_FOOD_271",
            "name": "STUB Lait entier"
        },
        {
            "id": "M_FOOD_272",
            "name": "STUB Laitue"
        },
        {
            "id": "M_FOOD_276",
            "name": "STUB Lard fumé"
        },
        {
            "id": "M_FOOD_279",
            "name": "STUB Laurier"
        },
        {
            "id": "M_FOOD_28",
            "name": "STUB Baie de genevrier"
        },
        {
            "id": "M_FOOD_282",
            "name": "STUB Lentille corail"
        },
        {
            "id": "M_FOOD_283",
            "name": "STUB Lentille noire"
        },
        {
            "id": "M_FOOD_286",
            "name": "STUB Levure chimique"
        },
        {
            "id": "M_FOOD_287",
            "name": "STUB Lieu"
        },
        {
            "id": "M_FOOD_290",
            "name": "STUB Litchi"
        },
        {
            "id": "M_FOOD_293",
            "name": "STUB Macaroni"
        },
        {
            "id": "M_FOOD_294",
            "name": "STUB Madeleine"
        },
        {
            "id": "M_FOOD_297",
            "name": "STUB Maïs"
        },
        {
            "id": "M_FOOD_300",
            "name": "STUB Mandarine"
        },
        {
            "id": "M_FOOD_304",
            "name": "STUB Maroilles"
        },
        {
            "id": "M_FOOD_307",
            "name": "STUB Melon"
        },
        {
            "id": "M_FOOD_308",
            "name": "STUB Menthe"
        },
        {
            "id": "M_FOOD_310",
            "name": "STUB Merlu"
        },
        {
            "id": "M_FOOD_311",
            "name": "STUB Mesclun"
        },
        {
            "id": "M_FOOD_314",
            "name": "STUB Mimolette"
        },
        {
            "id": "M_FOOD_315",
            "name": "STUB Mirabelle"
        },
        {
            "id": "M_FOOD_318",
            "name": "STUB Morbier"
        },
        {
            "id": "M_FOOD_319",
            "name": "STUB Morille"
        },
        {
            "id": "M_FOOD_321",
            "name": "STUB Morue"
        },
        {
            "id": "M_FOOD_325",
            "name": "STUB Mozzarella"
        },
        {
            "id": "M_FOOD_326",
            "name": "STUB Mûre"
        },
        {
            "id": "M_FOOD_329",
            "name": "STUB Noisette"
        },
        {
            "id": "M_FOOD_33",
            "name": "STUB Beurre"
        },
        {
            "id": "M_FOOD_214",
            "name": "STUB Fumet de poisson"
        },
        {
            "id": "M_FOOD_217",
            "name": "STUB Garam masala"
        },
        {
            "id": "M_FOOD_218",
            "name": "STUB Gelée"
        },
        {
            "id": "M_FOOD_224",
            "name": "STUB Graine de coriandre"
        },
        {
            "id": "M_FOOD_225",
            "name": "STUB Graine de courge"
        },
        {
            "id": "M_FOOD_229",
            "name": "STUB Groseille"
        },
        {
            "id": "M_FOOD_231",
            "name": "STUB Gruyère râpé"
        },
        {
            "id": "M_FOOD_232",
            "name": "STUB Haddock"
        },
        {
            "id": "M_FOOD_235",
            "name": "STUB Haricot blanc"
        },
        {
            "id": "M_FOOD_236",
            "name": "STUB Haricot plat"
        },
        {
            "id": "M_FOOD_239",
            "name": "STUB Harissa"
        },
        {
            "id": "M_FOOD_24",
            "name": "STUB Avocat"
        },
        {
            "id": "M_FOOD_241",
            "name": "STUB Homard"
        },
        {
            "id": "M_FOOD_242",
            "name": "STUB Huile"
        },
        {
            "id": "M_FOOD_244",
            "name": "STUB Huile de sésame"
        },
        {
            "id": "M_FOOD_246",
            "name": "STUB Huile d'olive"
        },
        {
            "id": "M_FOOD_249",
            "name": "STUB Jambonneau"
        },
        {
            "id": "M_FOOD_25",
            "name": "STUB Avoine"
        },
        {
            "id": "M_FOOD_252",
            "name": "STUB Jaune d'œuf"
        },
        {
            "id": "M_FOOD_253",
            "name": "STUB Joue de bœuf"
        },
        {
            "id": "M_FOOD_255",
            "name": "STUB Jus de citron"
        },
        {
            "id": "M_FOOD_256",
            "name": "STUB Jus de pomme"
        },
        {
            "id": "M_FOOD_259",
            "name": "STUB Ketchup"
        },
        {
            "id": "M_FOOD_26",
            "name": "STUB Bacon"
        },
        {
            "id": "M_FOOD_262",
            "name": "STUB La vache qui rit"
        },
        {
            "id": "M_FOOD_263",
            "name": "STUB Lait"
        },
        {
            "id": "M_FOOD_266",
            "name": "STUB Lait de chèvre"
        },
        {
            "id": "M_FOOD_267",
            "name": "STUB Lait de coco"
        },
        {
            "id": "M_FOOD_270",
            "name": "STUB Lait en poudre"
        },
        {
            "id": "M_FOOD_273",
            "name": "STUB Langue de bœuf"
        },
        {
            "id": "M_FOOD_277",
            "name": "STUB Lardon"
        },
        {
            "id": "M_FOOD_278",
            "name": "STUB Lardon fumé"
        },
        {
            "id": "M_FOOD_281",
            "name": "STUB Lentille blonde"
        },
        {
            "id": "M_FOOD_284",
            "name": "STUB Lentille verte"
        },
        {
            "id": "M_FOOD_285",
            "name": "STUB Levure"
        },
        {
            "id": "M_FOOD_288",
            "name": "STUB Lingue"
        },
        {
            "id": "M_FOOD_289",
            "name": "STUB Linguine"
        },
        {
            "id": "M_FOOD_291",
            "name": "STUB Lotte"
        },
        {
            "id": "M_FOOD_292",
            "name": "STUB Loup"
        },
        {
            "id": "M_FOOD_295",
            "name": "STUB Madère"
        },
        {
            "id": "M_FOOD_296",
            "name": "STUB Magret de canard"
        },
        {
            "id": "M_FOOD_299",
            "name": "STUB Manchon de canard"
        },
        {
            "id": "M_FOOD_301",
            "name": "STUB Mangue"
        },
        {
            "id": "M_FOOD_305",
            "name": "STUB Mascarpone"
        },
        {
            "id": "M_FOOD_309",
            "name": "STUB Merguez"
        },
        {
            "id": "M_FOOD_31",
            "name": "STUB Béchamel"
        },
        {
            "id": "M_FOOD_313",
            "name": "STUB Miel"
        },
        {
            "id": "M_FOOD_316",
            "name": "STUB Miso"
        },
        {
            "id": "M_FOOD_32",
            "name": "STUB Betterave"
        },
        {
            "id": "M_FOOD_320",
            "name": "STUB Mortadelle"
        },
        {
            "id": "M_FOOD_323",
            "name": "STUB Moutarde"
        },
        {
            "id": "M_FOOD_324",
            "name": "STUB Moutarde à l'ancienne"
        },
        {
            "id": "M_FOOD_336",
            "name": "STUB Nouille de blé"
        },
        {
            "id": "M_FOOD_337",
            "name": "STUB Nouille de riz"
        },
        {
            "id": "M_FOOD_34",
            "name": "STUB Beurre de cacahuète"
        },
        {
            "id": "M_FOOD_340",
            "name": "STUB Œuf"
        },
        {
            "id": "M_FOOD_343",
            "name": "STUB Oignon vert"
        },
        {
            "id": "M_FOOD_344",
            "name": "STUB Olive"
        },
        {
            "id": "M_FOOD_347",
            "name": "STUB Orange"
        },
        {
            "id": "M_FOOD_348",
            "name": "STUB Orge"
        },
        {
            "id": "M_FOOD_350",
            "name": "STUB Pain"
        },
        {
            "id": "M_FOOD_351",
            "name": "STUB Pain d'épices"
        },
        {
            "id": "M_FOOD_354",
            "name": "STUB Pamplemousse"
        },
        {
            "id": "M_FOOD_355",
            "name": "STUB Panais"
        },
        {
            "id": "M_FOOD_361",
            "name": "STUB Pâte"
        },
        {
            "id": "M_FOOD_362",
            "name": "STUB Pâte à tartiner"
        },
        {
            "id": "M_FOOD_364",
            "name": "STUB Pâte feuilletée"
        },
        {
            "id": "M_FOOD_367",
            "name": "STUB Penne"
        },
        {
            "id": "M_FOOD_368",
            "name": "STUB Perche"
        },
        {
            "id": "M_FOOD_370",
            "name": "STUB Pesto"
        },
        {
            "id": "M_FOOD_372",
            "name": "STUB Petit-suisse"
        },
        {
            "id": "M_FOOD_373",
            "name": "STUB Philadelphia"
        },
        {
            "id": "M_FOOD_374",
            "name": "STUB Pignon"
        },
        {
            "id": "M_FOOD_376",
            "name": "STUB Pilon de volaille"
        },
        {
            "id": "M_FOOD_377",
            "name": "STUB Piment"
        },
        {
            "id": "M_FOOD_38",
            "name": "STUB Biscuit"
        },
        {
            "id": "M_FOOD_380",
            "name": "STUB Pistache"
        },
        {
            "id": "M_FOOD_384",
            "name": "STUB Pois cassé"
        },
        {
            "id": "M_FOOD_387",
            "name": "STUB Poitrine de porc"
        },
        {
            "id": "M_FOOD_388",
            "name": "STUB Poivre"
        },
        {
            "id": "M_FOOD_390",
            "name": "STUB Poivron jaune"
        },
        {
            "id": "M_FOOD_391",
            "name": "STUB Poivron rouge"
        },
        {
            "id": "M_FOOD_395",
            "name": "STUB Pomme de terre"
        },
        {
            "id": "M_FOOD_398",
            "name": "STUB Potimarron"
        },
        {
            "id": "M_FOOD_399",
            "name": "STUB Potiron"
        },
        {
            "id": "M_FOOD_400",
            "name": "STUB Poudre d'amande"
        },
        {
            "id": "M_FOOD_401",
            "name": "STUB Poule"
        },
        {
            "id": "M_FOOD_404",
            "name": "STUB Pousse de bambou"
        },
        {
            "id": "M_FOOD_405",
            "name": "STUB Pousse de soja"
        },
        {
            "id": "M_FOOD_408",
            "name": "STUB Purée"
        },
        {
            "id": "M_FOOD_409",
            "name": "STUB Quinoa"
        },
        {
            "id": "M_FOOD_412",
            "name": "STUB Radis"
        },
        {
            "id": "M_FOOD_415",
            "name": "STUB Ras el hanout"
        },
        {
            "id": "M_FOOD_416",
            "name": "STUB Ravioli"
        },
        {
            "id": "M_FOOD_419",
            "name": "STUB Ricotta"
        },
        {
            "id": "M_FOOD_42",
            "name": "STUB Blanc d'œuf"
        },
        {
            "id": "M_FOOD_422",
            "name": "STUB Riz arborio"
        },
        {
            "id": "M_FOOD_424",
            "name": "STUB Romaine"
        },
        {
            "id": "M_FOOD_427",
            "name": "STUB Roquette"
        },
        {
            "id": "M_FOOD_43",
            "name": "STUB Blé"
        },
        {
            "id": "M_FOOD_430",
            "name": "STUB Rouelle de porc"
        },
        {
            "id": "M_FOOD_433",
            "name": "STUB Rutabaga"
        },
        {
            "id": "M_FOOD_437",
            "name": "STUB Saké"
        },
        {
            "id": "M_FOOD_438",
            "name": "STUB Salade"
        },
        {
            "id": "M_FOOD_440",
            "name": "STUB Sandre"
        },
        {
            "id": "M_FOOD_444",
            "name": "STUB Sauce soja"
        },
        {
            "id": "M_FOOD_330",
            "name": "STUB Noisette en poudre"
        },
        {
            "id": "M_FOOD_331",
            "name": "STUB Noix"
        },
        {
            "id": "M_FOOD_334",
            "name": "STUB Noix de muscade"
        },
        {
            "id": "M_FOOD_335",
            "name": "STUB Noix de veau"
        },
        {
            "id": "M_FOOD_338",
            "name": "STUB Nuoc mam"
        },
        {
            "id": "M_FOOD_342",
            "name": "STUB Oignon perle"
        },
        {
            "id": "M_FOOD_345",
            "name": "STUB Olive noire"
        },
        {
            "id": "M_FOOD_346",
            "name": "STUB Olive verte"
        },
        {
            "id": "M_FOOD_349",
            "name": "STUB Origan"
        },
        {
            "id": "M_FOOD_35",
            "name": "STUB Beurre demi-sel"
        },
        {
            "id": "M_FOOD_352",
            "name": "STUB Paleron de bœuf"
        },
        {
            "id": "M_FOOD_353",
            "name": "STUB Palourde"
        },
        {
            "id": "M_FOOD_356",
            "name": "STUB Pancetta"
        },
        {
            "id": "M_FOOD_357",
            "name": "STUB Papaye"
        },
        {
            "id": "M_FOOD_36",
            "name": "STUB Bière"
        },
        {
            "id": "M_FOOD_360",
            "name": "STUB Patate douce"
        },
        {
            "id": "M_FOOD_363",
            "name": "STUB Pâte brisée"
        },
        {
            "id": "M_FOOD_365",
            "name": "STUB Paupiette de veau"
        },
        {
            "id": "M_FOOD_366",
            "name": "STUB Pêche"
        },
        {
            "id": "M_FOOD_371",
            "name": "STUB Petit pois"
        }
    ]
}
"""
