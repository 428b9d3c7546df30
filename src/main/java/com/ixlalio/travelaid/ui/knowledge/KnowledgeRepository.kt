/*
 * Holds the app's sun-protection articles and answers lookups over them: five fixed categories, a
 * private list of seventeen articles each tagged with one category key, and query functions that
 * only read that list. Each article carries text fields, a cover drawable and ordered sections of
 * paragraphs with optional bullets and an optional image. Callers can get articles by category
 * key, by exact id, as the whole list, or through a trimmed, case-insensitive substring match that
 * filterArticles can first narrow to one category. No call order is needed, because every function
 * reads the same read-only lists, which are built once.
 */
package com.ixlalio.travelaid.ui.knowledge

import com.ixlalio.travelaid.R

/**
 * As a Kotlin object the repository has a single instance, and its properties are built on first
 * access by JVM class initialization, so both lists exist exactly once and every caller shares
 * them. It holds no mutable state. Nothing here adds, removes or reorders articles at runtime, so
 * repeated queries with the same arguments return equal results. Result order always follows the
 * storage order of allArticles.
 */
object KnowledgeRepository {

    /**
     * Five entries. The first constructor argument of each is the key that articlesOf and
     * filterArticles compare with Article.categoryId, and every article below uses one of these
     * five keys. The other two strings are descriptive text that no function in this object reads.
     * Matching is exact and case-sensitive, so "Solar" would find nothing. Solar, zone and dose
     * hold four articles each, heal holds three and gear holds two. A key with no articles yields
     * an empty list, not an error. No key here is "all", which filterArticles reserves for the
     * whole library.
     */
    val categories: List<KnowledgeCategory> = listOf(
        KnowledgeCategory("solar", "光照读数", "先看懂紫外线强度，再谈防护"),
        KnowledgeCategory("zone", "分区覆盖", "把身体切成六块，逐块确认"),
        KnowledgeCategory("dose", "剂量节奏", "用多少、何时补、补到手"),
        KnowledgeCategory("heal", "修复判断", "晒完之后怎么判断、怎么养"),
        KnowledgeCategory("gear", "装备核查", "遮挡够不够，装备还新不新")
    )

    /**
     * Seventeen articles, grouped by category in the same order as categories. This storage order
     * is the order every query returns. Ids are unique, which findById relies on because it takes
     * the first match. A new article needs a fresh id and a categoryId equal to one of the five
     * keys. Otherwise it still appears in search and allArticlesList, but in no category list.
     * Sections that omit bullets, image or caption use the constructor defaults. Only title,
     * summary, section headings, paragraphs and bullets are searched. Essence, captions and
     * readTime never match a query.
     */
    private val allArticles: List<Article> = listOf(
        Article(
            id = "solar_scale",
            categoryId = "solar",
            title = "强度刻度怎么读",
            summary = "五档刻度对应的是暴露时长，不是天气预报",
            essence = "刻度表的用途是换算时间——知道此刻的档位，就知道还剩多少安全余量。",
            readTime = 3,
            coverRes = R.drawable.img_article_01,
            sections = listOf(
                ArticleSection(
                    heading = "五档刻度各代表什么",
                    paragraphs = listOf(
                        "紫外线强度通常划成五档：0–2 为低，3–5 为中等，6–7 为强，8–10 很强，11 及以上为极强。这个划分的依据不是皮肤感受，而是「在这种强度下，未经防护的皮肤多久会出现可见损伤」。"
                    ),
                    bullets = listOf(
                        "低档：可以在户外自由活动，不需要额外安排。",
                        "中等档：戴帽或找阴凉处，薄涂一层即可。",
                        "强档：必须涂防晒，并按小时补涂。",
                        "很强档：把暴露时间压到最短，能走阴影就不走阳光。",
                        "极强档：非必要不外出；必须出门就做全套遮挡。"
                    )
                ),
                ArticleSection(
                    heading = "怎么把刻度换算成时间",
                    paragraphs = listOf(
                        "一个粗略但好用的算法：把刻度数值乘以 10，得到的是「未经防护时距离泛红的大致分钟数」。UV 3 大约 30 分钟，UV 6 大约 60 分钟，UV 10 大约 100 分钟。",
                        "这个估算只对「完全没有任何遮挡和防晒霜」的情况成立。涂了防晒、戴了帽子、走的是阴影路线，实际承受的剂量要在这个基础上大幅打折。",
                        "肤色偏深的人泛红出现得更晚，但 UVA 会绕过黑色素继续作用在真皮层——变黑不等于没有伤害，这一条对所有肤色都成立。"
                    )
                ),
                ArticleSection(
                    heading = "读数之外还要看什么",
                    paragraphs = listOf(
                        "刻度表给的是水平面的强度。实际暴露还取决于三件事：你所在的位置是否被建筑或树木遮挡、地面材质是否反光、你在活动还是在静止。后者差别很大——站在水边或沙地上不动，接收到的剂量远高于同样条件下快步行走。"
                    ),
                    image = R.drawable.img_article_01,
                    caption = "同一时刻，处在开阔地与处在阴影里，接收到的剂量并不相同。"
                ),
                ArticleSection(
                    heading = "SPF 与 PA 各管一半",
                    paragraphs = listOf(
                        "读数决定「今天要不要防护」，倍数决定「防护有多强」，两者不能互相替代。SPF 针对 UVB，也就是造成红斑和晒伤的那部分，数值代表延长的是时间而不是强度；PA 针对 UVA，也就是造成晒黑和光老化的那部分，用加号表示等级，从 PA+ 到 PA++++。",
                        "关键点是：SPF 数字翻倍并不会让防护能力翻倍。SPF30 升到 SPF50，过滤比例的提升其实很有限，差异更多体现在稳定性和肤感上。所以选 SPF50 之后依然要按时补涂，而不是以为能多撑几小时。",
                        "两者的实际收益也不同——SPF 防的是晒伤这种短期损伤，PA 防的是光老化这种累积损伤。后者见效慢，但对皮肤的影响更大。"
                    )
                ),
                ArticleSection(
                    heading = "不同年龄的取舍",
                    paragraphs = listOf(
                        "年龄段影响的不是「需要不需要涂」，而是「用哪一支、涂多少、能不能靠遮挡代替」。"
                    ),
                    bullets = listOf(
                        "6 个月以下婴儿：完全依靠物理遮挡，不使用防晒霜。",
                        "6 个月到 2 岁：优先遮挡，可用少量低刺激的纯物理防晒霜，避开眼周与口周。",
                        "3 岁以上儿童：可用儿童专用温和防晒，户外每小时补一次。",
                        "中老年人：皮肤修复力下降，防护优先级更高，重点在手背、颈部和前臂这些常年暴露部位。"
                    )
                )
            )
        ),
        Article(
            id = "solar_curve",
            categoryId = "solar",
            title = "一天里的光照曲线",
            summary = "强度不是匀速变化，午后的下降比上午的上升更慢",
            essence = "看懂一天的节奏，才能把出行安排在最省力的时段。",
            readTime = 4,
            coverRes = R.drawable.img_article_02,
            sections = listOf(
                ArticleSection(
                    heading = "两条不对称的坡",
                    paragraphs = listOf(
                        "从日出到正午，强度沿着一条比较陡的坡往上走；从正午到日落，下降却要慢得多。这意味着上午九点到十二点的增长速度，要明显快于下午三点到六点的回落速度。",
                        "实际安排上的含义是：想把户外活动挪到下午，三点以后挪比一点以后挪更划算；而上午出门时，越早离开正午时段越省心。"
                    ),
                    bullets = listOf(
                        "上午 9 点前：曲线平缓，剂量累积慢。",
                        "9 点到 12 点：爬升最快的一段。",
                        "12 点到 14 点：全天峰值平台。",
                        "14 点到 17 点：开始回落，但仍在中等以上。",
                        "17 点以后：回到可以长时间停留的水平。"
                    )
                ),
                ArticleSection(
                    heading = "把行程切段",
                    paragraphs = listOf(
                        "与其盯着某一个时刻的读数，不如把一天切成几段，每段决定「停留多久」。露营、徒步这类需要长时间停留的活动应该尽量放进平缓段；采购、办事这类可随时暂停的事情放在峰值段反而没问题，因为人一直在移动、在室内。",
                        "真正需要防的是「长时间静止 + 强光」的组合——坐在没有遮挡的广场上等车，是一天里最容易被忽略的高剂量场景。"
                    )
                ),
                ArticleSection(
                    heading = "纬度和季节的偏移",
                    paragraphs = listOf(
                        "同一天里，日出时间和峰值时刻会随季节、纬度移动。夏季的峰值来得更晚一点，但持续时间更长；冬季峰值前移且平台很短，剂量累积反而有限。",
                        "如果你常年在一个城市，记住本地夏至和冬至的大致日出日落时间，比记住具体数值有用得多——这两天的曲线形状代表了全年两端。"
                    ),
                    image = R.drawable.img_article_02,
                    caption = "晴天的完整白昼：峰值平台的长度随季节变化。"
                )
            )
        ),
        Article(
            id = "solar_reflect",
            categoryId = "solar",
            title = "反光地形的加成",
            summary = "水、沙、玻璃、浅色墙面都会把直射变成两次照射",
            essence = "在有反光的地方，直射光并不是唯一来源。",
            readTime = 3,
            coverRes = R.drawable.img_article_03,
            sections = listOf(
                ArticleSection(
                    heading = "哪些地面会反光",
                    paragraphs = listOf(
                        "浅色硬质表面是最常见的二次光源：水泥地、白色瓷砖、浅色沙滩。它们的反射率可以达到 40% 以上，等于凭空多出一部分照射。"
                    ),
                    bullets = listOf(
                        "水面：反射率随角度变化，平静水面可反射相当可观的光量。",
                        "沙地：颗粒多次散射，方向性差但总量高。",
                        "雪地：反射率可达 80% 以上，是所有常见地面里最高的。",
                        "玻璃幕墙：会直接把光反射到对面的人身上。"
                    )
                ),
                ArticleSection(
                    heading = "反光为什么危险",
                    paragraphs = listOf(
                        "直射光从上方来，主要落在头顶和肩背。反射光从下方或侧面来，落在下眼睑、颧骨和下巴——这些位置恰好是人们涂防晒时最容易漏掉的地方，也正是最先出现晒斑的位置。",
                        "另一个容易被忽略的点是眼睛。反射光进入眼睛的角度更接近视线方向，镜片、眼睛周围那一圈皮肤接受的剂量往往高于身体其他部位。"
                    )
                ),
                ArticleSection(
                    heading = "在水边的调整清单",
                    paragraphs = listOf(
                        "在水边或浅色地面上活动时，把这四件事补上：下巴和下眼睑单独涂一次、优先选有阴影的岸边位置而不是正对水面、坐下时腿不要伸向反光地面、以及把晒后修护的预期往后推一天——"
                    ),
                    image = R.drawable.img_article_03,
                    caption = "沙滩与水面是最典型的双重照射场景。"
                )
            )
        ),
        Article(
            id = "solar_cloudy",
            categoryId = "solar",
            title = "阴雨天的读数修正",
            summary = "云层削弱直射，但散射光仍然存在",
            essence = "阴天不是免检期，只是强度换了一种方式到达皮肤。",
            readTime = 3,
            coverRes = R.drawable.img_article_04,
            sections = listOf(
                ArticleSection(
                    heading = "云做了什么",
                    paragraphs = listOf(
                        "薄云层能削弱大部分紫外线，但剩下的部分被散射成来自整个天空的光。这部分光没有了明确的方向，从四面八方到达皮肤——所以阴天的剂量不能按「直射消失」来理解。",
                        "经验上：薄云的读数约为晴天的七成，厚云约为四成，而雨后云层变薄时会出现短暂的「回光」——雨停之后、云还没散开的十几分钟，是一天里容易被忽略的强暴露窗口。"
                    )
                ),
                ArticleSection(
                    heading = "阴天更容易被忽略",
                    paragraphs = listOf(
                        "因为没有晒感，人们在阴天会主动放弃防护。但从数据上看，阴天户外活动的人群中，完全不涂防晒的比例明显高于晴天。",
                        "还有一个特殊情况：城市街区的玻璃幕墙会把阳光反射到背阴的街道一侧。在这些位置走，明明没有太阳直射，脸上却可能晒得比正午的操场还狠。"
                    )
                ),
                ArticleSection(
                    heading = "该怎么调整",
                    paragraphs = listOf(
                        "阴天保留基础防护即可：面部与颈部涂一次，长时间户外按平常节奏补涂。但可以放宽「必须涂」的部位——比如被帽子遮住的头皮、耳后下方这些阴天通常可以省掉。"
                    )
                ),
                ArticleSection(
                    heading = "别忘了室内",
                    paragraphs = listOf(
                        "阴天还有一个常被忽略的场景：在室内。普通玻璃能挡住大部分 UVB，但 UVA 的穿透率可达八成以上。长期靠窗办公、坐在窗边吃饭的人会持续接收 UVA——这类暴露的表现是缓慢变暗和长斑，而不是晒红，所以更难被察觉。",
                        "车里也一样：前挡风是夹层玻璃，防护较强，但侧窗和后挡多为普通钢化玻璃。长期驾车时单侧脸晒黑、长斑，来源通常就是侧窗。",
                        "判断距离的简单方法是：站在离窗一米以内属于高暴露区，超过两米且中间有遮挡则影响明显。"
                    ),
                    image = R.drawable.img_article_04,
                    caption = "雾天与雨后初晴，读数会先降后短暂回升。"
                )
            )
        ),
        Article(
            id = "zone_six",
            categoryId = "zone",
            title = "六区划分依据",
            summary = "按暴露面积和漏涂概率划分，不是按解剖学",
            essence = "把身体切成六块，是为了每次出门都能一次点清。",
            readTime = 4,
            coverRes = R.drawable.img_article_05,
            sections = listOf(
                ArticleSection(
                    heading = "六块怎么分的",
                    paragraphs = listOf(
                        "分区的标准只有两条：一是暴露面积，二是被衣物覆盖的比例与漏涂概率。面积大的地方值得单独记一笔，衣物天然遮住的地方则可以合并处理。"
                    ),
                    bullets = listOf(
                        "脸：正面 + 侧面，额头和颧骨最需要。",
                        "颈：后颈是最被低估的一块，也是夏天最常被漏掉的地方。",
                        "躯干：肩背与前胸，长袖能省掉大部分。",
                        "双臂：上臂内侧与手肘容易忽略。",
                        "手背：面积小但暴露度高，方向盘、栏杆都会蹭掉。",
                        "腿：膝盖以上是重灾区，膝盖以下常被裤子和鞋子覆盖。"
                    )
                ),
                ArticleSection(
                    heading = "为什么要自己点一遍",
                    paragraphs = listOf(
                        "大部分人涂防晒时是「随手抹一遍」，凭手感决定涂多少。结果是手够得到的地方涂得厚够不着的地方几乎没有——差异不是来自产品，而是来自手的活动范围。",
                        "逐区确认的动作能把这种差异显性化。涂之前先点一遍今天的覆盖状态，涂完再点一遍，中间的空白就一目了然。"
                    )
                ),
                ArticleSection(
                    heading = "分区与装备的联动",
                    paragraphs = listOf(
                        "分区和装备是同一件事的两面。遮阳帽对应脸和颈，长袖对应躯干和双臂，长裤对应腿。选一件装备，等于同时关闭掉一到两个分区的暴露需求——这也是遮蔽率能算出来的原因。"
                    ),
                    image = R.drawable.img_article_05,
                    caption = "涂抹要覆盖到手臂外侧与肩膀这类容易被略过的位置。"
                )
            )
        ),
        Article(
            id = "zone_ears_hair",
            categoryId = "zone",
            title = "耳朵与发缝",
            summary = "两个被头发和帽子双重遮蔽、也最容易漏涂的位置",
            essence = "有遮蔽不等于被保护，边缘区域始终暴露。",
            readTime = 3,
            coverRes = R.drawable.img_article_06,
            sections = listOf(
                ArticleSection(
                    heading = "耳朵的三面",
                    paragraphs = listOf(
                        "耳朵只有耳廓正面被头发或帽子覆盖，耳后、耳垂和耳廓背面几乎总是露着。这三个位置的皮肤薄、几乎没有脂肪层，晒起来比脸颊更快。",
                        "戴耳机时更明显——耳机压住的那条区域在摘下后会留出一道明显的分界线，这是很好的自查提示。"
                    )
                ),
                ArticleSection(
                    heading = "发缝",
                    paragraphs = listOf(
                        "发缝是头皮直接暴露的地方，头皮几乎没有自我修复的余地，晒伤后通常伴随刺痒和脱屑。分缝稀疏的人这条风险更高，密集的发型也会让发缝沿头皮延伸得更长。",
                        "戴帽子时，帽子与额头之间有一段空隙——这段额头到发际线的皮肤在户外常常完全暴露，而且很少有人会注意到它是暴露的。"
                    )
                ),
                ArticleSection(
                    heading = "补涂时的顺序",
                    paragraphs = listOf(
                        "把耳朵和发缝放在流程靠前的位置，因为它们面积小、补起来快，而且一旦漏了没有别处的面积可以抵消。",
                        "出门前的顺序建议是：脸 → 耳后与耳垂 → 额头发际线 → 后颈 → 下巴与下眼睑。把最容易漏的四项先做掉，剩下的时间再处理大面积。"
                    ),
                    image = R.drawable.img_article_06,
                    caption = "面部边缘——耳前、鬓角、下颌线——是脸部最容易留下空档的地方。"
                )
            )
        ),
        Article(
            id = "zone_hands_lips",
            categoryId = "zone",
            title = "手背与唇周",
            summary = "两个面积最小、却最先出问题的位置",
            essence = "它们消耗的防晒霜极少，但被摩擦的次数最多。",
            readTime = 3,
            coverRes = R.drawable.img_article_07,
            sections = listOf(
                ArticleSection(
                    heading = "手背",
                    paragraphs = listOf(
                        "手背整天暴露在外，接触的东西又特别多：方向盘、车门把手、公交扶手、健身器械的金属杆。摩擦会带走防护层，出汗会加速这个过程。",
                        "更实际的问题是——手背是最容易起「晒斑」的位置。晒斑一旦形成是局部的色素沉着，通常不会自行消退，需要很久才会淡化，甚至需要医学介入。"
                    )
                ),
                ArticleSection(
                    heading = "唇周",
                    paragraphs = listOf(
                        "嘴唇本身没有防晒霜可涂，市面上常见的唇部产品大多只提供保湿，不提供紫外线防护。真正能用的办法是物理遮挡：口罩、宽檐帽的帽檐，或者干脆在正午减少暴露。",
                        "唇周（嘴角到下唇下方那一圈）是最容易在补涂时被跳过的位置——因为它既不属于「脸」的常规涂法，也很少被单独提到。可以在涂脸的时候顺手带过这一圈。"
                    )
                ),
                ArticleSection(
                    heading = "出门前后的两次检查",
                    paragraphs = listOf(
                        "这两处的最佳策略不是「涂得更多」，而是「补得更勤」。手背在需要频繁洗手或擦东西的场合，一天补三四次比一次涂厚三倍有效。",
                        "一个实用做法是把补涂霜放在包里触手可及的位置。放在背包深处的霜，掏出来的时候往往已经错过了需要它的时刻。"
                    ),
                    image = R.drawable.img_article_07,
                    caption = "手背这类暴露部位需要的量很少，但需要更频繁地补。"
                )
            )
        ),
        Article(
            id = "zone_clothing",
            categoryId = "zone",
            title = "衣物覆盖的真实边界",
            summary = "织物挡得住多少，取决于颜色、织法和厚度",
            essence = "「我穿了长袖」这句话，需要看是哪件长袖。",
            readTime = 4,
            coverRes = R.drawable.img_article_08,
            sections = listOf(
                ArticleSection(
                    heading = "织物的防护力来自厚度",
                    paragraphs = listOf(
                        "衣物挡紫外线主要靠两个机制：吸收和反射。密织的深色厚织物防护力最好，UPF 值可以做到 30 以上；普通的白色薄衬衫可能只有 UPF 5 左右，甚至更低。",
                        "关键结论是：防护力和颜色、厚度、织法都相关，但更相关的是「湿了没有」。湿透的深色棉布防护力会明显下降，因为水填满了纤维之间的空隙，让光线更容易穿过。"
                    )
                ),
                ArticleSection(
                    heading = "三类常见误区",
                    paragraphs = listOf(
                        "第一类是把「穿了衣服」等同于「这一块不需要管」。实际边界在于：短袖盖不住上臂、露腰装让腰腹整块暴露、领口开得大则锁骨上方全无遮挡。"
                    ),
                    bullets = listOf(
                        "短袖以上：上臂与手肘暴露。",
                        "露腰或短上衣：腰腹一圈暴露。",
                        "开领或无领：锁骨与斜方肌暴露。",
                        "薄纱、镂空、网眼：几乎不提供防护。",
                        "湿透的棉质：不提供防护，且反射更强。"
                    )
                ),
                ArticleSection(
                    heading = "把衣物算进预算",
                    paragraphs = listOf(
                        "遮蔽率的算法是给每一类装备一个权重：长袖贡献 22%、长裤 20%、帽子 18%、伞 18%、墨镜 10%、手套 12%。",
                        "这些数字不是测量值，而是决策辅助——它们告诉你在只买一件东西时，先买哪件的边际收益最大。按这个权重，一件长袖比一顶帽子能多覆盖 4 个百分点。"
                    ),
                    image = R.drawable.img_article_08,
                    caption = "长袖加宽檐帽的组合，能同时关闭脸、颈和躯干三个分区的暴露。"
                )
            )
        ),
        Article(
            id = "dose_amount",
            categoryId = "dose",
            title = "用量换算",
            summary = "两指长、两掌心、两毫升",
            essence = "涂不够等于没涂，所以用量的刻度必须先固定。",
            readTime = 4,
            coverRes = R.drawable.img_article_09,
            sections = listOf(
                ArticleSection(
                    heading = "脸上的标准量",
                    paragraphs = listOf(
                        "全脸加双耳的标准量大约是 1.2 毫升。常见的换算方式是两指长——从指根到指端挤出一条线，这个量差不多正好覆盖脸和耳朵。",
                        "泵装产品的一次按压大约 0.4 毫升，也就是说脸加耳朵需要按三下多一点。知道这个数就能在按压时数出来，而不是凭感觉挤。"
                    ),
                    bullets = listOf(
                        "仅面部：约 1.2ml（3 泵）。",
                        "面＋颈：约 1.9ml（5 泵）。",
                        "全身：约 9.0ml（23 泵）。",
                        "儿童全身：约 6.0ml（15 泵）。"
                    )
                ),
                ArticleSection(
                    heading = "把时长算进去",
                    paragraphs = listOf(
                        "剂量还跟户外时长挂钩。基准量对应的是一小时的暴露，超过一小时的部分每多一小时追加约六成——不是全部重来，因为膜已经在皮肤上建立了。",
                        "所以三小时的行程对应的量大约是：一小时基准量乘以二点二。这个数字比「一次涂够三小时」更靠谱，因为它承认了补涂的存在。"
                    )
                ),
                ArticleSection(
                    heading = "厚重感与用量的矛盾",
                    paragraphs = listOf(
                        "现实中的矛盾是：足量涂抹必然厚重，很多人因此只涂了基准量的一半。解决办法不是换更便宜的霜，而是换质地——凝露、乳液、气垫的延展性更好，更容易涂到足量。",
                        "还有一个常被忽略的点：让防晒霜在皮肤上成膜需要时间。涂完之后立刻出门，等于在防护膜还没稳定时就开始消耗它。提前十五到二十分钟涂，是让足量真正生效的前提。"
                    ),
                    image = R.drawable.img_article_09,
                    caption = "泵数是最容易自检的量度——一次三泵，脸和耳朵就够了。"
                ),
                ArticleSection(
                    heading = "两类配方怎么选",
                    paragraphs = listOf(
                        "物理防晒用氧化锌和二氧化钛把光反射和散射掉，像在皮肤表面铺了一层反光板；化学防晒用吸收剂把光能转成热能耗掉，像在皮肤里装了一个转换器。两类各有取舍。"
                    ),
                    bullets = listOf(
                        "物理：温和、稳定、上脸即生效，适合敏感肌与儿童，代价是泛白和厚重。",
                        "化学：轻薄清爽、不泛白，适合通勤与妆前，代价是需提前成膜、且部分成分可能致敏。",
                        "物化结合：兼顾温和与肤感，是目前多数产品的形态。"
                    )
                ),
                ArticleSection(
                    heading = "带防晒的底妆不能替代",
                    paragraphs = listOf(
                        "日常底妆的实际用量大约只有标准用量的四分之一。一张粉底全脸通常在 0.5 克左右，而达到标称 SPF30 需要约 1 克——差着两倍。所以标称 SPF30 的粉底，实际表现更接近 SPF10，甚至更低。",
                        "气垫、粉饼、散粉的用量更少，防晒作用基本可以忽略。它们的定位是「补妆」而不是「防晒」，补涂时用它们不能替代补涂防晒霜。"
                    )
                )
            )
        ),
        Article(
            id = "dose_trigger",
            categoryId = "dose",
            title = "补涂触发条件",
            summary = "按时间、按强度、按事件，三条触发线",
            essence = "补涂不该靠记性，应该靠规则。",
            readTime = 3,
            coverRes = R.drawable.img_article_10,
            sections = listOf(
                ArticleSection(
                    heading = "时间线",
                    paragraphs = listOf(
                        "最常见的一条规则是两小时。这是把「防护膜随时间衰减」和「日常活动强度」平均之后的结果，适合强度中等、日晒不强的普通行程。",
                        "强度高的时候要收紧：如果读数在强档以上，把间隔压到九十分钟。反过来，读数在低档、且你大部分时间待在阴影里时，两小时甚至三小时都可以接受。"
                    ),
                    bullets = listOf(
                        "弱光段（0–2）：三小时一次，或只在长时间停留前补。",
                        "常光段（3–5）：两小时一次。",
                        "强光段（6–7）：九十分钟一次。",
                        "高光段（8+）：九十分钟一次，且优先找阴影。"
                    )
                ),
                ArticleSection(
                    heading = "事件线",
                    paragraphs = listOf(
                        "有些情况不需要等时间到就该补：擦汗之后、碰水之后（游泳、涉水）、被雨淋湿、在车里长时间暴晒之后、以及任何一次长时间进食或擦脸之后——后者会擦掉一部分已经成膜的产品。"
                    )
                ),
                ArticleSection(
                    heading = "补涂不是重来",
                    paragraphs = listOf(
                        "补涂时只需要补上被消耗和被擦掉的部位，不是从脖子以下再抹一遍。脸部、耳朵、手背、耳后这四个高暴露区优先。",
                        "补涂的量也应该比首次少——首次要建立膜，补涂只是修补。随手挤一泵抹匀，比挤两泵再搓开更实际。"
                    ),
                    image = R.drawable.img_article_10,
                    caption = "把补涂用的产品单独放在外侧口袋，比放在包里更容易被想起来。"
                )
            )
        ),
        Article(
            id = "dose_method",
            categoryId = "dose",
            title = "补涂手法",
            summary = "分区点涂、分区确认，而不是全脸一抹",
            essence = "同样的量，涂法不同，防护面积也不同。",
            readTime = 3,
            coverRes = R.drawable.img_article_11,
            sections = listOf(
                ArticleSection(
                    heading = "先点后推",
                    paragraphs = listOf(
                        "足量防晒最难的不是挤出来，而是涂匀。常见的做法是先把产品点在各个区域——额头、两颊、鼻子、下巴、耳前——再向外推开。这样每一处的量都可控，不会出现额头厚、颧骨空的情况。"
                    ),
                    bullets = listOf(
                        "点涂位置：额头、两颊、鼻梁、下巴、耳前、颈侧。",
                        "推开方向：由中心向外，由下往上。",
                        "容易忽略：发际线、耳后、下颌线、鼻翼两侧。"
                    )
                ),
                ArticleSection(
                    heading = "别搓，留时间",
                    paragraphs = listOf(
                        "搓揉会加快吸收，但也会在搓的过程中把产品带走一部分，尤其是干燥粗糙的皮肤——角质层会把产品「吃」进去一部分，手上看到的量并不等于皮肤上的量。",
                        "更稳的手法是轻拍和按压，最后在最容易忽略的四个位置各停两秒再移开。成膜需要时间，涂完就该让皮肤安静一会儿。"
                    )
                ),
                ArticleSection(
                    heading = "补涂时的快捷版",
                    paragraphs = listOf(
                        "补涂不需要重走全套流程。最低限度的一版是四个点：耳前、两颊、手背、耳后。三十秒内可以完成，覆盖掉绝大部分的损耗。",
                        "如果实在没有时间补涂，走向阴影的收益比挤时间涂霜更确定——物理遮挡不需要额外准备，随时可用。"
                    ),
                    image = R.drawable.img_article_11,
                    caption = "给孩子补涂时，分区点涂比全脸一抹更不容易漏掉耳后。"
                )
            )
        ),
        Article(
            id = "dose_tolerance",
            categoryId = "dose",
            title = "耐受与减量",
            summary = "不是所有人都需要同样强度的产品",
            essence = "把产品梯度化，比一味加量更安全。",
            readTime = 3,
            coverRes = R.drawable.img_article_12,
            sections = listOf(
                ArticleSection(
                    heading = "先判断耐受",
                    paragraphs = listOf(
                        "同样是 SPF50，不同配方在皮肤上的表现差异很大。真正敏感的人需要看的是配方里的活性成分组合，而不是倍数。",
                        "常见的情况是：标称 SPF50 但含有高浓度酒精、香精或强效美白活性成分，敏感肌反而更容易出现刺痛和泛红——这种情况下把倍数降一档，配方温和的产品实际表现更好。"
                    )
                ),
                ArticleSection(
                    heading = "减量的三个前提",
                    paragraphs = listOf(
                        "降低用量是可行的，但有三个前提条件必须同时满足。"
                    ),
                    bullets = listOf(
                        "遮挡已经到位：帽子、长袖、阴影路径覆盖了主要暴露面。",
                        "强度不高：读数在中等及以下，或活动集中在早晚。",
                        "暴露时间可控：不是长时间静止在强光下。"
                    )
                ),
                ArticleSection(
                    heading = "减量的正确做法",
                    paragraphs = listOf(
                        "减量应该是「减面积」而不是「减厚度」。额头可以薄一点，但耳后和手背这两块不能减——它们的暴露度高而面积小，省下来的量几乎毫无意义。",
                        "真正值得调整的是补涂间隔。如果强度低、遮挡好，把两小时的间隔放宽到三小时，比每次少涂一半更合理——前者不会导致防护断档，后者会让膜变得不均匀。"
                    ),
                    image = R.drawable.img_article_12,
                    caption = "长时间徒步时，与其每半小时补一次，不如把间隔设准并靠装备补足。"
                )
            )
        ),
        Article(
            id = "heal_cool",
            categoryId = "heal",
            title = "降温的边界",
            summary = "冷敷多久才有效，超过多久反而有害",
            essence = "降温是有时间窗的操作，不是越冷越久越好。",
            readTime = 3,
            coverRes = R.drawable.img_article_13,
            sections = listOf(
                ArticleSection(
                    heading = "什么情况下需要冷敷",
                    paragraphs = listOf(
                        "判断依据是三个信号：明显的灼热感、皮肤触碰时的痛感、以及发红。这三个同时出现，说明炎症反应正在进行，需要尽快把温度降下来。",
                        "只有轻微发色变化而没有灼热和痛感，通常不需要冷敷，只需要避开日晒和做保湿。"
                    )
                ),
                ArticleSection(
                    heading = "时间窗",
                    paragraphs = listOf(
                        "单次冷敷控制在十到十五分钟，中间让皮肤回到常温后再进行下一次。总时长不建议超过一小时——持续低温会让皮肤血管收缩，撤走冷源后出现反弹性扩张，反而加重红肿。"
                    ),
                    bullets = listOf(
                        "十到十五分钟一次，间隔半小时。",
                        "总时长不超过一小时。",
                        "冰块不要直接贴皮肤，中间隔一层布。",
                        "冷敷后立刻做保湿，防止水分流失。"
                    )
                ),
                ArticleSection(
                    heading = "不要做的事",
                    paragraphs = listOf(
                        "不要用冰水直接冲脸，不要在发红的皮肤上用磨砂、刷酸或高浓度美白，不要用酒精含量高的爽肤水降温，也不要在皮肤发烫时立刻上厚重的油膏封层——那会闷住热量。",
                        "另外，晒后当天不要洗澡水温调得很高。热水会让血管扩张，把刚降下来的温度又推回去。"
                    ),
                    image = R.drawable.img_article_13,
                    caption = "回到树荫下是最快也最安全的降温方式。"
                )
            )
        ),
        Article(
            id = "heal_ingredient",
            categoryId = "heal",
            title = "成分取舍",
            summary = "晒后该留什么、该停什么",
            essence = "晒后一周内，护肤的规则是「做减法」。",
            readTime = 4,
            coverRes = R.drawable.img_article_14,
            sections = listOf(
                ArticleSection(
                    heading = "可以留的",
                    paragraphs = listOf(
                        "晒后护肤的核心是保湿和修护。需要的是简单、无香精、含保湿因子（甘油、透明质酸、泛醇、神经酰胺）的产品，质地越简单越好。",
                        "芦荟凝胶、燕麦胶、修护类面霜都可以，它们的作用机制基本一致——补充水分、降低经皮水分流失、提供一点舒缓。"
                    ),
                    bullets = listOf(
                        "芦荟：舒缓感明显，适合刚晒完的当天。",
                        "泛醇（维生素B5）：促进屏障修复。",
                        "神经酰胺：重建屏障，晒后一周内适用。",
                        "燕麦胶：止痒效果相对明确。",
                        "物理防晒类修护产品：氧化锌本身有收敛作用。"
                    )
                ),
                ArticleSection(
                    heading = "必须停的",
                    paragraphs = listOf(
                        "受损的皮肤屏障禁不起任何主动刺激。以下几类在晒后三到五天内应当全部停掉。"
                    ),
                    bullets = listOf(
                        "去角质：物理磨砂与化学酸类。",
                        "高浓度维A类。",
                        "果酸、水杨酸等。",
                        "美白酸类与高浓度维C。",
                        "含酒精的爽肤水。",
                        "香精含量高的产品。"
                    )
                ),
                ArticleSection(
                    heading = "也要避免",
                    paragraphs = listOf(
                        "晒后不适合厚重封层。受损皮肤需要的是透气而不是封闭——太厚的膏体可能造成闷痘。",
                        "另一个常见误区是「晒得厉害就补得更多」。补水是好事，但过度水合加上屏障受损，反而可能让刺痛感加重。适度的、多次的、少量，比一次大量更合适。"
                    ),
                    image = R.drawable.img_article_14,
                    caption = "晒后一周的护肤目标只有两个：不刺激，把屏障补回来。"
                ),
                ArticleSection(
                    heading = "按阶段推进",
                    paragraphs = listOf(
                        "晒后护理有一条固定的时间线，跳阶段比用错产品更麻烦。"
                    ),
                    bullets = listOf(
                        "0–24 小时：急救期。降温、舒缓、补水，禁止化妆、去角质和摩擦皮肤；小水疱不要挑破。",
                        "1–3 天：修护期。加入神经酰胺、积雪草类，保湿霜要够滋润；脱皮时绝不手撕。",
                        "3–7 天：维稳期。无泛红刺痛后可逐步恢复日常护肤，但防晒必须更严格——此时皮肤对紫外线格外敏感。",
                        "超过 7 天仍泛红、刺痛、色沉明显，或出现破溃感染迹象：就医。"
                    )
                )
            )
        ),
        Article(
            id = "heal_doctor",
            categoryId = "heal",
            title = "分级就医信号",
            summary = "什么时候可以居家处理，什么时候必须去医院",
            essence = "把信号分级，是为了让你能自己判断，而不是硬扛。",
            readTime = 4,
            coverRes = R.drawable.img_article_15,
            sections = listOf(
                ArticleSection(
                    heading = "一级：可以居家处理",
                    paragraphs = listOf(
                        "只有发红、轻微发热，没有水疱，没有全身不适。这种情况按常规的晒后流程处理就够了：降温、保湿、避晒，通常两到三天红斑自行消退。",
                        "处理期间持续观察：如果到第三天完全没有好转，或者开始出现新的症状，就升级处理。"
                    )
                ),
                ArticleSection(
                    heading = "二级：需要密切观察",
                    paragraphs = listOf(
                        "出现小面积水疱、明显的肿胀、疼痛感强于灼热感，或者发热范围比昨天扩大——这已经超出了单纯的轻度晒伤范畴。",
                        "处理方式：继续居家护理，但把观察频率提高到每天两次，记录水疱的大小变化；暂停一切户外暴露；考虑使用专门的修护敷料。"
                    )
                ),
                ArticleSection(
                    heading = "三级：必须就医",
                    paragraphs = listOf(
                        "出现大面积水疱、创面破溃、出现渗液或化脓的迹象、发热寒战、剧烈疼痛到无法入睡、或者面部和眼周严重受累——这些情况需要尽快就诊。",
                        "另外两条容易被忽略但同样需要就医：眼睛受累（眼睑红肿、畏光、视物模糊）要尽快看眼科；以及被大面积晒伤后出现全身症状（恶心、头痛、发热），这可能提示热量损伤而非单纯的皮肤晒伤。"
                    ),
                    bullets = listOf(
                        "大面积水疱或破溃。",
                        "创面渗液、化脓、异味。",
                        "发热、寒战、头晕。",
                        "眼睑明显肿胀、畏光、视力变化。",
                        "疼痛剧烈到影响睡眠。",
                        "一周内没有任何改善趋势。"
                    )
                ),
                ArticleSection(
                    heading = "就医时带上什么",
                    paragraphs = listOf(
                        "记录暴露的时间段和当时的强度、这段时间用过的产品、以及目前的症状进展。这些信息对判断剂量和选择处理方案很有帮助。"
                    ),
                    image = R.drawable.img_article_15,
                    caption = "回到阴凉处先做降温，是任何一级处理的第一步。"
                )
            )
        ),
        Article(
            id = "gear_material",
            categoryId = "gear",
            title = "遮挡材质核对",
            summary = "看两个指标：紫外线透过率和可见光透光率",
            essence = "伞很亮不等于伞很管用。",
            readTime = 4,
            coverRes = R.drawable.img_article_16,
            sections = listOf(
                ArticleSection(
                    heading = "伞的两个指标",
                    paragraphs = listOf(
                        "遮阳伞的标识通常有两个数：紫外线透过率（越低越好，一般 10% 以下算优秀）和可见光透光率（决定伞下有多暗）。",
                        "两个数字常常背离。有些伞可见光透光率很低，伞下很暗很凉快，但紫外线透过率却偏高——这通常发生在伞布经过涂层处理、颜色偏深的情况下。反过来也成立：浅色伞凉快，但紫外线挡得一般。"
                    ),
                    bullets = listOf(
                        "深色 + 高密度涂层：紫外线防护好，伞下更暗。",
                        "浅色 + 疏织：凉快，紫外线防护一般。",
                        "银胶内层：反射强，能同时挡住直射与反射。",
                        "伞骨数量少、抗风差：海边和大风天实际防护下降。"
                    )
                ),
                ArticleSection(
                    heading = "伞挡不住的三个方向",
                    paragraphs = listOf(
                        "再好的伞也有覆盖边界。侧向照射会被伞沿漫射到身上，地面反射的光会从下方上来，而伞的移动和倾斜会在移动过程中不断改变遮挡区域。"
                    ),
                    bullets = listOf(
                        "侧面：走路时阳光会从伞沿斜切进来。",
                        "下方：地面反光无法被伞遮挡。",
                        "移动间隙：收伞、开伞的瞬间是完全暴露的。"
                    )
                ),
                ArticleSection(
                    heading = "搭配使用",
                    paragraphs = listOf(
                        "伞最合理的定位是「处理正午的直射」，不是全天方案。配上帽子处理侧面、墨镜处理眼睛、长袖处理躯干，才是完整的遮蔽组合。",
                        "选伞时优先看抗风性和伞面大小——伞面直径每大十厘米，覆盖范围大约增加三分之一，这比追求更深的颜色更有实际价值。"
                    ),
                    image = R.drawable.img_article_16,
                    caption = "格纹伞面的透光情况：在强光下伞下的实际照度与开阔地差别明显。"
                )
            )
        ),
        Article(
            id = "gear_lifecycle",
            categoryId = "gear",
            title = "用品状态与更换周期",
            summary = "防晒霜、伞、帽、墨镜各自的报废标准",
            essence = "装备不会坏，但会失效。",
            readTime = 4,
            coverRes = R.drawable.img_article_17,
            sections = listOf(
                ArticleSection(
                    heading = "防晒霜",
                    paragraphs = listOf(
                        "开封后的防晒霜的有效期通常为一年，且这个期限从开封那天开始算，不是从生产日期算。超过期限之后，配方里的活性成分会降解，实际防护力低于标称值，但外观往往看不出差别。",
                        "另一个信号是质地变化：出现分层、油水分离、颜色变深或有异味，说明配方已经不稳定，应当丢弃。"
                    ),
                    bullets = listOf(
                        "开封超过一年：更换。",
                        "出现分层或异味：立即更换。",
                        "放在车内或高温环境：提前更换。",
                        "同款买大瓶装分装：分装容器必须避光。"
                    )
                ),
                ArticleSection(
                    heading = "伞与帽",
                    paragraphs = listOf(
                        "遮阳伞的伞布在反复折叠和暴晒后会变脆，涂层会出现裂纹，防护性能随之下降。使用两到三个夏天、或者伞布手感明显变脆变薄的，就该换了。",
                        "遮阳帽的判断标准更简单：帽檐内侧的织物如果开始起毛、变形，帽檐的遮挡角度就会变窄。帽檐角度从水平变成上扬时，脸侧的遮挡就基本失效了。"
                    )
                ),
                ArticleSection(
                    heading = "墨镜与衣物",
                    paragraphs = listOf(
                        "墨镜看两个指标：是否有 UV400 标识，以及镜片是否有明显划痕或雾化。划痕会散射光线，让瞳孔接受的光更多——这不是「更舒服」，是「更多」。",
                        "防晒衣看的是洗过多少次。织物的防护性能会随洗涤次数缓慢下降，洗了二三十次之后，原有的 UPF 值可能已经掉了三成以上。洗得越频繁、晾晒越暴晒，衰减越快。"
                    ),
                    bullets = listOf(
                        "墨镜：镜片明显划痕或变色即更换。",
                        "伞：伞布起裂、涂层剥落即更换。",
                        "帽：帽檐变形、织物起毛即更换。",
                        "防晒衣：洗涤 20–30 次后重新评估。"
                    ),
                    image = R.drawable.img_article_17,
                    caption = "出发前扫一眼装备，是最省事的失效检查。"
                )
            )
        )
    )

    // ===== 查询方法 =====

    fun articlesOf(categoryId: String): List<Article> =
        allArticles.filter { it.categoryId == categoryId }

    /**
     * Compares the exact, case-sensitive id in a linear scan of the seventeen entries. It returns
     * the first matching article, or null when none matches. For example, findById("dose_method")
     * returns the 补涂手法 article, while findById("DOSE_METHOD") or an unknown id returns null, so
     * callers must handle null. Unlike the search functions, this one does no trimming, so a stray
     * space around the id makes the lookup miss.
     */
    fun findById(id: String): Article? =
        allArticles.find { it.id == id }

    /**
     * Returns the private list itself, typed as a read-only List and not copied. Callers therefore
     * see the same instance and the same order on every call. The content equals what search("")
     * and filterArticles(null, "") return.
     */
    fun allArticlesList(): List<Article> = allArticles

    /**
     * Returns 17 for the shown data. It counts every article regardless of category, so it always
     * equals allArticlesList().size and never the length of a filtered or searched result.
     */
    fun getTotalCount(): Int = allArticles.size

    /**
     * 按分类 + 关键词综合筛选
     * @param categoryId 分类 id，null、空串或 "all" 表示全部
     * @param keyword 搜索关键词
     */
    fun filterArticles(categoryId: String?, keyword: String): List<Article> {
        // Trimming removes only leading and trailing whitespace. "  UV 3 " becomes "UV 3" and
        // still matches the solar_scale paragraph containing "UV 3 大约 30 分钟". Inner spaces stay
        // and must appear literally in the text for a match.
        val query = keyword.trim()
        // A null, empty or "all" categoryId selects the full list. Any other value goes through
        // articlesOf, where an unknown key gives an empty pool and so an empty result whatever the
        // keyword. isNullOrEmpty carries a contract that lets Kotlin treat categoryId as non-null
        // in the else branch, which is why articlesOf accepts it directly. A blank key such as " "
        // is neither null, empty nor "all", so it is used as a category key and finds nothing.
        val pool = if (categoryId.isNullOrEmpty() || categoryId == "all") allArticles
        else articlesOf(categoryId)

        // A blank keyword means no text filter, so the category pool comes back whole. For
        // example, filterArticles("heal", "   ") returns the three heal articles in storage order,
        // not an empty list. Without this early return the result would be the same, because
        // contains("") is true for every string. The return only skips the scan.
        if (query.isEmpty()) return pool

        // An article matches when the query is a substring of its title, its summary, or any
        // section's heading, paragraph or bullet. The checks short-circuit, so a title hit skips
        // the sections. ignoreCase affects only letters that have case, so "spf" finds the
        // solar_scale heading "SPF 与 PA 各管一半", while Chinese text must match exactly. A null
        // heading gives null from the safe call, and null == true is false, so such a section can
        // still match only through its paragraphs or bullets. The predicate is the same one search
        // uses, so filterArticles(null, k) returns the same list as search(k).
        return pool.filter { article ->
            article.title.contains(query, ignoreCase = true) ||
                article.summary.contains(query, ignoreCase = true) ||
                article.sections.any { section ->
                    (section.heading?.contains(query, ignoreCase = true) == true) ||
                        section.paragraphs.any { it.contains(query, ignoreCase = true) } ||
                        section.bullets.any { it.contains(query, ignoreCase = true) }
                }
        }
    }

    /** 全文搜索（忽略大小写） */
    fun search(keyword: String): List<Article> {
        // Uses the same trimming as filterArticles. Whitespace around the keyword is ignored, but
        // spaces inside it are matched literally.
        val query = keyword.trim()
        // An empty or all-whitespace keyword returns every article rather than none, in storage
        // order. This is the same list that allArticlesList returns.
        if (query.isEmpty()) return allArticles
        // Always scans all seventeen articles, with no category step. The field checks and the
        // null handling of headings are the same as in filterArticles. For example, "UPF" matches
        // zone_clothing and gear_lifecycle through their paragraphs. Results keep storage order,
        // grouped by category, with no ranking by how many fields matched.
        return allArticles.filter { article ->
            article.title.contains(query, ignoreCase = true) ||
                article.summary.contains(query, ignoreCase = true) ||
                article.sections.any { section ->
                    (section.heading?.contains(query, ignoreCase = true) == true) ||
                        section.paragraphs.any { it.contains(query, ignoreCase = true) } ||
                        section.bullets.any { it.contains(query, ignoreCase = true) }
                }
        }
    }
}
