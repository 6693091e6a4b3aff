package com.zensavo.modrecipes.api.marketingfood.remote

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
