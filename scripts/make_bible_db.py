#!/usr/bin/env python3
"""Builds the bundled Bible database from the SWORD module spaRV1909eb (Reina-Valera 1909,
public domain; Debian packages sword-text-sparv and libsword-utils).

Writes santabibliagratis.sqlite, zips it and splits the zip into src/main/res/raw/santabibliagratis_1..6,
of nearly equal size; BibleDatabaseHelper.copyAndUnzipDatabase appends them in order. Run from the
project root:
    python3 scripts/make_bible_db.py [work-dir]
"""
import os, re, sqlite3, subprocess, sys, zipfile

BOOKS = [b.strip().split('/') for b in """Génesis/Gn|Éxodo/Ex|Levítico/Lv|Números/Nm|
Deuteronomio/Dt|Josué/Jos|Jueces/Jue|Rut/Rt|1 Samuel/1 S|2 Samuel/2 S|1 Reyes/1 R|2 Reyes/2 R|
1 Crónicas/1 Cr|2 Crónicas/2 Cr|Esdras/Esd|Nehemías/Neh|Ester/Est|Job/Job|Salmos/Sal|Proverbios/Pr|
Eclesiastés/Ec|Cantares/Cnt|Isaías/Is|Jeremías/Jer|Lamentaciones/Lm|Ezequiel/Ez|Daniel/Dn|Oseas/Os|
Joel/Jl|Amós/Am|Abdías/Abd|Jonás/Jon|Miqueas/Mi|Nahúm/Nah|Habacuc/Hab|Sofonías/Sof|Hageo/Hag|
Zacarías/Zac|Malaquías/Mal|Mateo/Mt|Marcos/Mr|Lucas/Lc|Juan/Jn|Hechos/Hch|Romanos/Ro|
1 Corintios/1 Co|2 Corintios/2 Co|Gálatas/Gá|Efesios/Ef|Filipenses/Fil|Colosenses/Col|
1 Tesalonicenses/1 Ts|2 Tesalonicenses/2 Ts|1 Timoteo/1 Ti|2 Timoteo/2 Ti|Tito/Tit|Filemón/Flm|
Hebreos/He|Santiago/Stg|1 Pedro/1 P|2 Pedro/2 P|1 Juan/1 Jn|2 Juan/2 Jn|3 Juan/3 Jn|Judas/Jud|
Apocalipsis/Ap""".split('|')]

# The same folding SearchKeyListener applies to the query (after lower()), plus ¿ and ¡ as spaces
# so that the FTS "simple" tokenizer does not glue them to the next word.
FOLD = str.maketrans('áâãàäéêèëíîìïóôõòöúûùüñ¿¡', 'aaaaaeeeeiiiiooooouuuun  ')

# Some words touch a markup tag with no space. A tag between two words becomes a space, except
# where the second word is an enclitic pronoun of a verb ("sáca<..>lo" -> "sácalo"). Verb-like:
# infinitive (-r), imperative (-d), gerund (-ndo), an accent before the last vowel (the stress
# mark of verb+enclitic, "díjo", "posée"), a final accented preterite/future (-ó, -é, -rá, -éis),
# or a few short verbs. Checked against every such place in the module; NOT_ENCLITIC lists the
# few that the rule would join wrongly.
ENCLITICS = set('lo la le los las les se me te nos os'.split())
SHORT_VERBS = set('da di dí haz he vi'.split())
NOT_ENCLITIC = {'éste le', 'cuánto nos', 'ejército se', 'josué los', 'vi las', 'sólo la'}
VERB_END = re.compile(r'(r|d|ndo|ó|é|rá|éis)$|[áéíóú].*[aeiouáéíóú]')


def joins(prev, nxt):
    prev, nxt = prev.lower(), nxt.lower()
    return (nxt in ENCLITICS and prev + ' ' + nxt not in NOT_ENCLITIC
            and (prev in SHORT_VERBS or VERB_END.search(prev) is not None))


def plain(osis):
    parts = re.split(r'(?:<[^>]*>)+', re.sub(r'<title.*?</title>', ' ', osis))
    text = parts[0]
    for part in parts[1:]:
        a, b = re.search(r'(\w*)$', text).group(1), re.match(r'\w*', part).group(0)
        text += (' ' if a and b and not joins(a, b) else '') + part
    return ' '.join(text.split())


def verses():
    dump = subprocess.run(['mod2imp', 'spaRV1909eb'], check=True, capture_output=True).stdout
    books = []
    for name, chap, verse, osis in re.findall(r'^\$\$\$([^\n$]+) (\d+):(\d+)\n(.*?)(?=^\$\$\$|\Z)',
                                             dump.decode('utf-8'), re.M | re.S):
        if name not in books:
            books.append(name)
        text = plain(osis)
        # Verse 0 holds book/chapter markers only; the KJV versification leaves 18 verses empty
        # (their text is in neighbouring verses), and those are skipped.
        if int(verse) > 0 and text:
            yield len(books), int(chap), int(verse), text
    assert len(books) == 66, books


def build(db_path):
    if os.path.exists(db_path):
        os.remove(db_path)
    db = sqlite3.connect(db_path)
    db.execute('CREATE TABLE livros(id INTEGER PRIMARY KEY, nome TEXT, abreviacao TEXT)')
    db.executemany('INSERT INTO livros VALUES (?,?,?)',
                   [(i + 1, n, a) for i, (n, a) in enumerate(BOOKS)])
    db.execute('CREATE VIRTUAL TABLE versiculos_fts USING fts4(id_livro, numero_capitulo, '
               'numero_versiculo, texto, texto_norm, is_title)')
    # No section titles: the module has only book titles (in verse 0), so is_title is always 0.
    db.executemany('INSERT INTO versiculos_fts VALUES (?,?,?,?,?,0)',
                   [(b, c, v, t, t.lower().translate(FOLD)) for b, c, v, t in verses()])
    db.execute("INSERT INTO versiculos_fts(versiculos_fts) VALUES('optimize')")
    db.commit()
    db.execute('VACUUM')
    db.close()


def split_zip(db_path, zip_path, raw_dir, parts=6):
    with zipfile.ZipFile(zip_path, 'w') as z:
        entry = zipfile.ZipInfo('santabibliagratis.sqlite', (1980, 1, 1, 0, 0, 0))  # reproducible
        z.writestr(entry, open(db_path, 'rb').read(), zipfile.ZIP_DEFLATED, 9)
    data = open(zip_path, 'rb').read()
    size = -(-len(data) // parts)
    assert 0 < len(data) - size * (parts - 1) <= size
    for i in range(parts):
        end = len(data) if i == parts - 1 else (i + 1) * size
        with open(os.path.join(raw_dir, 'santabibliagratis_%d' % (i + 1)), 'wb') as f:
            f.write(data[i * size:end])


if __name__ == '__main__':
    work = sys.argv[1] if len(sys.argv) > 1 else 'target/bibledb'
    os.makedirs(work, exist_ok=True)
    os.makedirs('src/main/res/raw', exist_ok=True)
    db_file = os.path.join(work, 'santabibliagratis.sqlite')
    build(db_file)
    split_zip(db_file, db_file + '.zip', 'src/main/res/raw')
